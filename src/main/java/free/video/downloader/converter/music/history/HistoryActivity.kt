/*
 * Shows the web browsing history in a list, or a banner adapter when there is none, and reopens a
 * chosen URL. onCreate fills the adapter once from the LiveData's current value, and
 * HistoryObserver then receives later changes; the clear icon is wired to ClickDispatcher2. An
 * item click logs analytics events and lets SocialLinkRouter take the URL first. If the router
 * does not take it, MainActivity starts with the URL. The screen closes in both cases. The shared
 * medium ad is dropped for VIP users and bound otherwise.
 */
package free.video.downloader.converter.music.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import billing.core.BillingDataSource
import androidx.databinding.DataBindingUtil
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import app.databinding.AdBannerBinding
import app.ad.AdHelper
import app.util3.EventAgent
import app.util3.UrlClassifier
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import history.ui.BannerAdapter
import history.ui.HistoryAdapter
import history.ui.HistoryObserver
import history.ui.ItemClickListener
import app.db.history.WebHistoryBean
import app.media3.SocialLinkRouter
import app.player.ClickDispatcher2

class HistoryActivity : BaseActivity() {

    var binding: AdBannerBinding? = null

    val historyAdapter by lazy {
        HistoryAdapter(this, HistoryClickListener(this))
    }

    /**
     * Kept as a Lazy object rather than a delegate, so the banner adapter is only built when
     * .value is read for an empty history.
     */
    val emptyAdapter = lazy {
        BannerAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView<AdBannerBinding>(this, R.layout.activity_history)?.apply {
            recyclerList?.layoutManager = LinearLayoutManager(this@HistoryActivity)
        }

        val historyLiveData = WebHistoryManager.historyLiveData
        // LiveData.value reads the current value synchronously and is null if nothing has been set
        // yet, which the check below treats like an empty list.
        val historyList = historyLiveData.value
        // A null or empty list shows the banner adapter and hides the icon that clears the history.
        if (historyList.isNullOrEmpty()) {
            binding?.recyclerList?.adapter = ConcatAdapter(emptyAdapter.value)
            binding?.imageIcon?.visibility = View.GONE
        } else {
            binding?.recyclerList?.adapter = ConcatAdapter(historyAdapter)
            // The adapter's list is mutated in place, so a full notifyDataSetChanged is needed for
            // the rows to redraw.
            historyAdapter.items.apply {
                clear()
                addAll(historyList)
            }
            historyAdapter.notifyDataSetChanged()
            binding?.imageIcon?.visibility = View.VISIBLE
        }

        historyLiveData.observe(this, HistoryObserver(this))

        binding?.imageCover?.setOnClickListener {
            finish()
        }
        binding?.imageIcon?.setOnClickListener(ClickDispatcher2(this, 3))
        initMRAdView()

        EventAgent.logMessageWithPrefix("a1_7_2_more_history_pageshow")
    }

    private fun initMRAdView() {
        // VIP users release the shared ad and clear the field, so later reads of AdHelper.mrecAd
        // find null.
        if (BillingDataSource.isVip()) {
            AdHelper.mrecAd?.onReset()
            AdHelper.mrecAd = null
        } else {
            AdHelper.mrecAd?.let { nativeAd ->
                binding?.adContainer?.bind(nativeAd, this@HistoryActivity, null)
            }
        }
    }

    class HistoryClickListener(val activity: HistoryActivity) : ItemClickListener {
        override fun onItemClick(item: WebHistoryBean) {
            val bundle = Bundle()
            // A null or empty host from extractHost is logged as "NONE".
            val site = UrlClassifier.extractHost(item.url)?.takeIf { it.isNotEmpty() } ?: "NONE"
            bundle.putString("site", site)
            EventAgent.logEventWithBundle(bundle, "a1_7_2_more_history_load")
            EventAgent.logEventWithFirstFlag("history_click", Bundle())
            if (!SocialLinkRouter.interceptLink(activity, item.url)) {
                MainActivity.Starter.startWithUrl(activity, item?.url)
            }
            activity.finish()
        }
    }
}

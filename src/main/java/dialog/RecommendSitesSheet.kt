/*
 * Shows a bottom sheet that recommends other sites. onCreate sets the style and logs a show event.
 * onCreateView inflates the layout, picks day or night images from the stored theme, toggles an ad
 * area by remote config, and fills a grid from a built-in JSON list of sites chosen by another
 * remote config flag. The grid gets one column per parsed site, so all sites sit in a single row.
 * Taps on the site items, the first image and the title go to helper listeners that receive this
 * sheet.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.RecommendSiteBean
import androidx.databinding.DataBindingUtil
import app.databinding.ImagesListBinding as RecommendSitesSheetBinding
import app.common.RemoteConfigHelper
import app.util3.EventAgent
import app.ui.callbacks.LinkActivityClickListener
import app.sites.ui.SiteActionListener
import app.sites.ui.RecommendSiteAdapter
import app.download.ui.ActionClickListener
import app.entitlement.FragmentActionHandler

/** A bottom sheet dialog to recommend sites for browsing. */
class RecommendSitesSheet(
    private val activity: FragmentActivity,
    val listener: SiteActionListener,
) : BottomSheetDialogFragment() {
    var binding: RecommendSitesSheetBinding? = null

    /**
     * Dismisses with state loss allowed, so a call after the host has saved its state does not
     * throw; any other exception is only printed.
     */
    public override fun dismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(0, R.style.NoBlurDialogStyle)
        EventAgent.logEventWithParams(activity, "alert_youtube", null)
    }

    public override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // Inflates through the constructor's activity instead of the given inflater, with no
        // parent view.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_website_unsupport,
                null,
                false,
                null,
            ) as RecommendSitesSheetBinding?
        val sharedPreferences = activity.getSharedPreferences("base_sp", 0)
        // Any theme other than AppThemeMaterial, including a missing value, gets the day images.
        val theme = sharedPreferences.getInt("theme", R.style.AppThemeMaterial_Light)
        if (theme == R.style.AppThemeMaterial) {
            binding?.run {
                firstImage?.setImageResource(R.drawable.ic_youtube_reminder_night_1)
                secondImage?.setImageResource(R.drawable.ic_youtube_reminder_night_2)
            }
        } else {
            binding?.run {
                firstImage?.setImageResource(R.drawable.ic_youtube_reminder_day_1)
                secondImage?.setImageResource(R.drawable.ic_youtube_reminder_day_2)
            }
        }
        val isShowUnsupportAd: Boolean =
            RemoteConfigHelper.getBooleanConfig("is_show_unsupport_ad")
        binding?.run {
            // The divider and the ad container are shown alternately: with the ad flag on the
            // divider hides, with it off the container hides.
            divider?.visibility = if (isShowUnsupportAd) View.GONE else View.VISIBLE
            rootLayout?.visibility = if (isShowUnsupportAd) View.VISIBLE else View.GONE
        }
        val recommendSiteString: String =
            if (RemoteConfigHelper.getBooleanConfig("is_show_video_convert")) {
                "[\n                  {\n                    \"url\": \"https://www.freemake.com/free_video_converter_top/\",\n                    \"name\": \"Video Convert\"\n                  }\n                ]"
            } else {
                "[\n                  {\n                    \"url\": \"https://www.instagram.com/\",\n                    \"name\": \"Instagram\"\n                  },\n                  {\n                    \"url\": \"https://www.facebook.com/\",\n                    \"name\": \"Facebook\"\n                  },\n                  {\n                    \"url\": \"https://twitter.com/\",\n                    \"name\": \"Twitter\"\n                  }\n                ]"
            }
        val result =
            runCatching {
                Gson()
                    .fromJson<List<RecommendSiteBean>?>(
                        recommendSiteString,
                        RecommendSiteListType().getType(),
                    )
            }
        val listResult: List<RecommendSiteBean>? = result.getOrNull()
        binding?.listView?.layoutManager =
            GridLayoutManager(activity, if (listResult != null) listResult.size else 1)
        val callbackAdapter: RecommendSiteAdapter =
            RecommendSiteAdapter(activity, FragmentActionHandler(this, 2))
        binding?.listView?.adapter = callbackAdapter
        // The adapter's own list is cleared and refilled in place, then notified, so a null parse
        // leaves the grid empty.
        val list: ArrayList<RecommendSiteBean> = callbackAdapter.items
        list.clear()
        list.run { listResult?.let { addAll(it) } }
        callbackAdapter.notifyDataSetChanged()
        binding?.firstImage?.setOnClickListener(ActionClickListener(this,1))
        binding?.titleText?.setOnClickListener(LinkActivityClickListener(this,1))
        return binding?.root
    }
}

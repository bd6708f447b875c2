/*
 * Shows a language picker list with an optional medium-rectangle ad below it, and tries an
 * interstitial ad when the screen is opened from the channel home. onCreate first fills the shared
 * AdHelper.interstitialAd slot with an MREC if the slot is empty and the user is not entitled. It
 * then binds the layout and either shows the stored ad or resets and clears it, depending on
 * entitlement. onDestroy resets and clears that shared slot. The list is built lazily from the
 * current language and drawn by the inner adapter.
 */
package free.video.downloader.converter.music.view.activity

import app.base.BaseActivity
import app.admob.AdmobPlatform
import billing.core.BillingDataSource
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.ad.AdHelper
import ads.InterstitialAdManager
import app.common.LanguageManager
import app.common.RemoteConfigHelper
import app.databinding.BannerAdListBinding
import app.databinding.ImageTextBaseBinding
import app.ui.callbacks.BottomSpacingDecoration
import app.ui.callbacks.LanguageItemClickHandler
import ad.AdInitializer
import app.applovin.AppLovinPlatform
import free.video.downloader.converter.music.R
import ui.setSafeClickListener
import app.db.history.DispatchLambda

class SelectLanguageActivity : BaseActivity() {
    /**
     * Read once when the activity is constructed; languages is derived from it on first access, so
     * later changes to this field do not rebuild the list.
     */
    var currentLanguage = LanguageManager.getCurrentLanguage()
    lateinit var binding: BannerAdListBinding

    /**
     * Computed on first use by getItemCount or onBindViewHolder, after currentLanguage is already
     * set.
     */
    val languages by lazy {
        LanguageProvider.getLanguages(LanguageManager.LANGUAGES.keys, currentLanguage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainActivity = this

        // 加载本页底部的 MREC 广告（languageBottom 广告位）
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val w = metrics.widthPixels
        // The ad uses the full screen width and 35% of the screen height, e.g. a 2400px-tall
        // screen gives an 840px height.
        val h = (metrics.heightPixels * 0.35f).toInt()
        val interstitialAd = AdHelper.interstitialAd
        // Loads only when the shared slot is empty, so a reference left by an earlier screen is
        // reused, not replaced; entitled users and zero-sized metrics skip loading.
        if (interstitialAd == null && !BillingDataSource.isEntitled() && w > 0 && h > 0) {
            // Any platform other than the two listed yields null, so no load happens and the slot
            // stays null.
            val placementId =
                when (AdInitializer.platform) {
                    is AdmobPlatform -> "YOUR_ADMOB_AD_UNIT_ID"
                    is AppLovinPlatform -> "YOUR_MAX_AD_UNIT_ID"
                    else -> null
                }
            val bannerAd = placementId?.let { AdHelper.loadMrec(w, h, it, "languageBottom") }
            // The returned view is not kept here; the ad reaches the layout later through
            // adContainer.bind.
            bannerAd?.getBannerView(mainActivity, null)
            AdHelper.interstitialAd = bannerAd
        }

        DataBindingUtil.setContentView<BannerAdListBinding>(mainActivity, R.layout.activity_select_language)
            .also { binding = it }
            .run {
                // Navigates back first, then runs DispatchLambda with the clicked view.
                binding.tvConfirm.setSafeClickListener {
                    onBackPressedDispatcher.onBackPressed()

                    DispatchLambda(mainActivity, 1).invoke(it)
                }

                itemList.addItemDecoration(BottomSpacingDecoration())
                itemList.adapter = LanguageAdapter()
            }

        // 如果订阅了会员则无须广告，否则显示广告（复用 CardBannerAdContainerV2 逻辑）
        if (BillingDataSource.isEntitled()) {
            // Entitlement is checked again after binding; for entitled users the stored ad is
            // reset and dropped, so nothing is bound to adContainer.
            AdHelper.interstitialAd?.onReset()
            AdHelper.interstitialAd = null
        } else {
            // 直接使用已保存的广告引用显示
            AdHelper.interstitialAd?.let { binding.adContainer.bind(it, this, null) }
        }

        // 检查是否来自渠道首页，如果是则尝试显示插屏广告
        val channelFrom = intent.getStringExtra("channel_from") ?: ""
        // A missing extra becomes an empty string, which never matches, so no interstitial is
        // attempted.
        if (channelFrom == "channel_home") {
            // 清除 intent 中的标记，避免重复显示
            intent.removeExtra("channel_from")

            // 根据 Remote Config 决定优先从哪个广告位开始展示
            val preferOpen = RemoteConfigHelper.getBooleanConfig("is_prefer_open_interstitial")

            // 配置顺序：高位置 → 中位置 → 低位置
            val placements = listOf(
                "universal_high",
                "universal_medium",
                "universal"
            )

            // When true, the named placements are tried first and the default strategy is last;
            // otherwise the order is reversed.
            if (preferOpen) {
                // 按顺序依次尝试「高」→「中」→「低」，直到某一个广告展示成功为止；
                // 都没有展示时再用默认策略尝试一次。
                for (placement in placements) {
                    if (InterstitialAdManager.showInterstitialForPlacement(placement)) {
                        // Leaves onCreate at the first successful placement, which also skips the
                        // default fallback below.
                        return
                    }
                }
                // Reached only when none of the three placements showed an ad; its result is
                // ignored.
                InterstitialAdManager.showInterstitial()
            } else {
                // 先用默认策略尝试一次
                val shown = InterstitialAdManager.showInterstitial()

                // 如果默认策略没有成功展示任何广告，再按照高 → 中 → 低的顺序兜底尝试
                if (!shown) {
                    // Same high-to-low order as above; break stops at the first placement that
                    // shows.
                    for (placement in placements) {
                        if (InterstitialAdManager.showInterstitialForPlacement(placement)) {
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 当前页面销毁时清理引用并 reset 本地 MREC
        AdHelper.interstitialAd?.onReset()
        // With the slot cleared, the next screen's onCreate will load a fresh MREC instead of
        // reusing this one.
        AdHelper.interstitialAd = null
    }

    inner class LanguageAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LanguageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself; the !! throws
            // if inflate returns null.
            val binding =
                DataBindingUtil.inflate<ImageTextBaseBinding>(
                    layoutInflater,
                    R.layout.layout_select_language_item,
                    parent,
                    false,
                    null,
                )!!
            return LanguageViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: LanguageViewHolder,
            position: Int,
        ) {
            val item = languages[position]
            val binding = holder.binding
            val textView = binding.labelText
            val container = binding.root
            val imageView = binding.iconImage

            textView.text = item.name

            // Both branches set the container and icon state, so a recycled holder never keeps a
            // previous row's selection.
            if (item.selected) {
                // 选中状态设置
                container.setSelected(true)
                imageView.isSelected = true
                imageView.setImageResource(R.drawable.ic_language_selected_tag)
            } else {
                // 非选中状态
                container.setSelected(false)
                imageView.isSelected = false
                // Resource id 0 clears the icon for unselected rows.
                imageView.setImageResource(0)
            }

            // A new handler is created on every bind, tied to this holder, the activity and this
            // adapter.
            container.setSafeClickListener(LanguageItemClickHandler(holder, this@SelectLanguageActivity, this@LanguageAdapter))
        }

        inner class LanguageViewHolder(
            val binding: ImageTextBaseBinding,
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }
}

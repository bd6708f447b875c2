/*
 * Builds a home screen panel that shows recommended sites, a strip of up to five recently used
 * sites, and a banner ad slot, all inflated into one data-binding layout. The recent strip is
 * rebuilt by refreshRecentlyUsed, which merges browsing history with social download tasks. That
 * rebuild is triggered by construction, history LiveData, downloader update flows and visibility
 * changes, and an updating flag blocks overlapping rebuilds until the adapter commits. The banner
 * slot is shown only while the recent strip is empty and shouldShowBanner allows it, and
 * loadBannerAd fills it from an ad held in AdHelper rather than in this view.
 */
package free.video.downloader.converter.music.view.view

import app.admob.AdmobPlatform
import ad.AdInitializer
import app.applovin.AppLovinPlatform
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import app.ad.AdHelper
import app.databinding.AdRecyclerBinding
import app.db.history.WebHistoryBean
import app.favorite.WebSiteReposity
import app.media3.ScreenSizeEvent
import app.media3.ScreenUtil
import app.player.ClickRouter
import app.player.IapClickRouter
import app.sharing.SharingStartedImpl
import app.sites.ui.RecentSiteAdapter
import app.sites.ui.RecommendAdapter
import app.ui.callbacks.ActionClickListener
import app.ui.download.BannerVisibilityEvent
import app.ui.download.GlobalLayoutListener
import app.ui.download.RecentScrollListener
import app.util3.EventAgent
import app.util3.UrlClassifier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.webdownload.DebugMessageSupplier
import app.webdownload.ViewSupplier
import billing.core.BillingDataSource
import billing.core.HistorySearchEvent
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import free.video.downloader.converter.music.data.RecentlyUsedSiteBean
import kotlinx.coroutines.launch
import logging.Logger2
import media.gif.DownloadEvent
import free.video.downloader.converter.music.R

open class HomepageView2(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var homeClickListener: OnClickListener? = null
    /**
     * Re-entry guard for refreshRecentlyUsed: set true when a rebuild starts and cleared by the
     * adapter's commit callback or on attach.
     */
    private var updating = false
    var tempSearchString: String? = null
        set
    /**
     * Set to true when the recent strip has entries and false when it is empty; postValue means
     * observers see it on a later main-thread pass, not during the rebuild.
     */
    val recentlyViewShowLiveData = MutableLiveData(false)
    private val historyMiddleMarginLazy = lazy(DebugMessageSupplier(this, 4))

    private val historySideMarginLazy = lazy(ViewSupplier(this, 3))

    private fun getHistoryMiddleItemMargin(): Int =
        historyMiddleMarginLazy.value as Int


    private fun getHistorySideItemMargin(): Int =
        historySideMarginLazy.value as Int

    /**
     * Splits the screen width into five recent items after two side margins and eight middle
     * margins, e.g. width 1080, side 40, middle 10 gives (1080 - 80 - 80) / 5 = 184.
     */
    private fun getRecentItemWidth(): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        return (dm.widthPixels - getHistorySideItemMargin()
                * 2 - getHistoryMiddleItemMargin() * 8) / 5
    }

    /**
     * Lazily built so that context and resources are ready; init hands this same instance to the
     * recycler, and refreshRecommendSites later refills its items.
     */
    private val recommendAdapterLazy = lazy { RecommendAdapter(context, resources.displayMetrics.widthPixels, 0) }
    private val recentlyUsedAdapterLazy = lazy {
        RecentSiteAdapter(context, getRecentItemWidth())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The entitlement collector is launched only if the banner is allowed at attach time. Each
        // emission hides the ad container while the recent strip is visible or the banner is no
        // longer allowed.
        if (shouldShowBanner()) {
            findViewTreeLifecycleOwner()?.let { _viewTreeNullable ->
                _viewTreeNullable.lifecycleScope.launch {
                    BillingDataSource.getInstance().entitlementFlow.collect { _: EntitlementDataWrapper? ->
                        dataBinding.container.visibility =
                            if (dataBinding.secondRecyclerView.visibility != VISIBLE
                                && this@HomepageView2.shouldShowBanner()
                            ) VISIBLE else GONE
                    }
                }
            }
        }

        // Both observers are tied to the view tree's lifecycle owner; if none is found, nothing is
        // registered and the lists refresh only on construction and visibility changes.
        findViewTreeLifecycleOwner()?.also { WebSiteReposity.sitesLoaded.observe(it, Observer { refreshRecommendSites() }) }

        findViewTreeLifecycleOwner()?.also { _viewTreeNullable ->
            WebHistoryManager.historyLiveData.observe(
                _viewTreeNullable,
                Observer { refreshRecentlyUsed() }
            )
        }

        findViewTreeLifecycleOwner()?.let { _viewTreeNullable ->
            _viewTreeNullable.lifecycleScope.launch {
                // Collection is cancelled when the owner drops below RESUMED and restarted on each
                // return to it, so updates only rebuild the strip while resumed.
                _viewTreeNullable.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    NovaDownloader.socialTaskUpdateFlow.collect { _: Boolean ->
                        refreshRecentlyUsed()
                    }
                }
            }
        }

        // Clears the re-entry guard on each attach, so a pending rebuild, such as the one started
        // in init, cannot block later refreshes.
        updating = false
    }

    fun loadBannerAd(lifecycleOwner: LifecycleOwner?, width: Int, height: Int,
                     mediaViewBinding: SharingStartedImpl?) {
        // Non-positive sizes do nothing at all, not even binding an ad that is already cached.
        if (width > 0 && height > 0) {
            if (AdHelper.bannerAd == null) {
                // A new ad is requested only when none is cached and the user has no entitlement;
                // the result, possibly null, is stored in the shared AdHelper.bannerAd.
                if (AdHelper.bannerAd == null && !BillingDataSource.hasEntitlement() && width > 0 && height > 0) {
                    val unitId = when (AdInitializer.platform) {
                        is AdmobPlatform -> "ADMOB_HOME_BANNER_UNIT_ID"
                        is AppLovinPlatform -> "MAX_HOME_BANNER_UNIT_ID"
                        else -> null
                    }
                    // When the platform matches neither type, both unitId and the fallback are
                    // null, so bannerAd stays null and a later call tries again.
                    val bannerAd = if (unitId == null) {
                        val fallbackUnitId = when (AdInitializer.platform) {
                            is AdmobPlatform -> "ADMOB_HOME_BANNER_FALLBACK_UNIT_ID"
                            is AppLovinPlatform -> "MAX_HOME_BANNER_UNIT_ID"
                            else -> null
                        }
                        if (fallbackUnitId == null) {
                            null
                        } else {
                            AdHelper.loadMrec(width, height, fallbackUnitId, "homeBottom")
                        }
                    } else {
                        AdHelper.loadMrec(width, height, unitId, "homeBottom")
                    }
                    bannerAd?.getBannerView(context, null)
                    AdHelper.bannerAd = bannerAd
                }
            }

            // Binds whichever ad is cached, including one loaded by an earlier call, without
            // repeating the entitlement check above.
            AdHelper.bannerAd?.let {
                dataBinding.adContainer.bind(
                    it,
                    lifecycleOwner,
                    mediaViewBinding
                )

            }
        }
    }

    /**
     * Returns true only when the screen is not small, the debug flag is off and there is no
     * entitlement; each call also logs the result.
     */
    fun shouldShowBanner(): Boolean {
        val isSmallScreen = ScreenUtil.isSmallScreen(context)
        val adTesting = EventAgent.isDebug
        val inApNotAllow = EventAgent.isDebug
        val subscribed = BillingDataSource.hasEntitlement()
        val visible = !isSmallScreen && !inApNotAllow && !subscribed
        Logger2.tag("HomepageView")
        Logger2.debug(BannerVisibilityEvent(visible))
        return visible
    }

    private fun getRecommendEntranceSiteAdapter(): RecommendAdapter =
        recommendAdapterLazy.value

    private fun getRecentlyUsedAdapter(): RecentSiteAdapter = recentlyUsedAdapterLazy.value

    fun refreshRecommendSites() {
        val adapter = getRecommendEntranceSiteAdapter()
        val loaded: MutableLiveData<Boolean> = WebSiteReposity.sitesLoaded
        val recommendSites = WebSiteReposity.entranceSites
        val items = adapter.items
        // A null site list leaves the previous items in place, but the adapter is notified either
        // way.
        if (recommendSites != null) {
            items.clear()
            items.addAll(recommendSites)
        }
        adapter.notifyDataSetChanged()

    }

    fun setOnHomeClickListener(listener: OnClickListener?) {
        homeClickListener = listener
    }

    fun setOnSiteClickListener(listener: HomepageView.OnSiteSelectedListener?) {
        getRecommendEntranceSiteAdapter().listener = listener
    }

    override fun setVisibility(visibility: Int) {
        // Rebuilds the recent strip only on a real change of visibility, and does so before super,
        // so the old visibility is still reported during the rebuild.
        if (getVisibility() != visibility) {
            refreshRecentlyUsed()
        }
        super.setVisibility(visibility)
    }

    fun setRecentlyVisitedVisible(visible: Boolean) {
        dataBinding.footerText.visibility = if (visible) VISIBLE else GONE
        dataBinding.secondRecyclerView.visibility = if (visible) VISIBLE else GONE
        dataBinding.labelText.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Rebuilds the recent strip from history and social download tasks, sorted newest first,
     * de-duplicated, filtered against deletions and capped at five. It then switches between
     * showing the strip and showing the title and banner.
     */
    fun refreshRecentlyUsed() {
        // A call made while a list is still being submitted returns at once, and its trigger is
        // dropped.
        if (updating) {
            return
        }
        updating = true
    
        val deleteList = WebHistoryManager.deleteHistoryList
        val finalRecentlyList = mutableListOf<RecentlyUsedSiteBean>()
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay

        val dm = DisplayMetrics()
        display.getMetrics(dm)
        val height = dm.heightPixels

        val mDisplay2 = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val dm2 = DisplayMetrics()
        mDisplay2.getMetrics(dm2)
        val width = dm2.widthPixels
        Logger2.debug(ScreenSizeEvent(width, height))


        // Either dimension over its limit is enough: 480 x 900 passes because 900 > 840, while 480
        // x 840 leaves the list empty.
        if (width > 480 || height > 840) {
            val historyList: List<WebHistoryBean> = WebHistoryManager.historyLiveData.value ?: emptyList()

            // Only tasks with a non-empty avatar URL count as social entries.
            val socialTasks = NovaDownloader.getAllTaskList().filter {
                it.socialMediaAvatarUrl.isNullOrEmpty().not()
            }

            val recentlyUsedList = mutableListOf<RecentlyUsedSiteBean>()
            for (webHistoryBean in historyList) {
                // History entries whose URL yields no host are skipped.
                val domain = UrlClassifier.extractHost(webHistoryBean.url) ?: continue
                recentlyUsedList.add(
                    RecentlyUsedSiteBean(
                        AutoCompleteWordProvider.transformSpecialDomain(domain),
                        webHistoryBean.createTimeMillis
                    )
                )
            }
            Logger2.debug(
                HistorySearchEvent(
                    historyList,
                    socialTasks,
                    1
                )
            )
            // Social entries use the task's source URL as site, or an empty string if it is null,
            // and the download start time as their timestamp.
            for (task in socialTasks) {
                recentlyUsedList.add(
                    RecentlyUsedSiteBean(
                        task.fromUrl ?: "",
                        task.downloadStartTime, true,
                        task.socialMediaAvatarUrl,
                        task.socialMediaProfileUrl
                    )
                )
            }
            // Sorts by createTimeMillis in descending order, e.g. 100, 300, 200 becomes 300, 200,
            // 100, so the de-duplication below keeps the newest entry for each site.
            if (recentlyUsedList.size > 1) {
                recentlyUsedList.sortWith { r1, r2 ->
                    r2.createTimeMillis.compareTo(r1.createTimeMillis)
                }
            }

            for (bean: RecentlyUsedSiteBean in recentlyUsedList) {
                if (bean.isSocialType) {
                    val bloggerUrl = bean.bloggerUrl
                    // For TikTok profile URLs the key is the text after params_url, or the whole
                    // URL when that marker is absent. The bean is dropped if any kept entry's
                    // profile URL contains that key.
                    if (bloggerUrl != null && bloggerUrl.contains("tiktok", false)) {
                        //若为social数 按照 ips 判重
                        val ips = bloggerUrl.substringAfter("params_url")
                        if (finalRecentlyList.isNotEmpty()) {
                            var found = false
                            for (item in finalRecentlyList) {
                                if (item.bloggerUrl?.contains(ips, false) == true) {
                                    found = true
                                    break
                                }
                            }
                            if (found) {
                                continue
                            }
                        }
                    } else if (finalRecentlyList.isNotEmpty()) {
                        // Other social entries are dropped when a kept entry has the same profile
                        // URL or the same site; two null profile URLs count as equal.
                        var found = false
                        for (item in finalRecentlyList) {
                            if (item.bloggerUrl == bean.bloggerUrl || item.site == bean.site) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            continue
                        }
                    }
                } else {
                    //判重
                    if (finalRecentlyList.isNotEmpty()) {
                        // Plain history entries are dropped when any kept entry, social or not,
                        // has the same site.
                        var found = false
                        for (item in finalRecentlyList) {
                            if (item.site == bean.site) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            continue
                        }
                    }
                }
                //过滤已经删除的
                if (deleteList.none { it.url == bean.site && it.deleteTimeMillis >= bean.createTimeMillis }) {
                    // A deletion hides an entry only if it is at least as new: a deletion at 1000
                    // hides a visit at 900 but not one at 1100. Hidden entries do not count toward
                    // the cap.
                    finalRecentlyList.add(bean)
                }
                // Stops after five kept entries, and older entries are not examined.
                if (finalRecentlyList.size >= 5) {
                    break
                }
            }
        }
        // The guard is cleared only when the adapter commits this list, so triggers arriving
        // before then are ignored.
        getRecentlyUsedAdapter().submitList(finalRecentlyList) {
            updating = false
        }
        // A non-empty strip hides both the ad container and the title text.
        if (finalRecentlyList.isNotEmpty()) {
            setRecentlyVisitedVisible(true)
            dataBinding.container.visibility = GONE
            dataBinding.titleText.visibility = GONE
            recentlyViewShowLiveData.postValue(true)
        } else {
            setRecentlyVisitedVisible(false)
            dataBinding.container.visibility = if (shouldShowBanner()) {
                VISIBLE
            } else {
                GONE
            }
            dataBinding.titleText.visibility = VISIBLE
            recentlyViewShowLiveData.postValue(false)
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Assigned once in init below, so members that touch it must not run before the inflate.
     */
    lateinit var dataBinding: AdRecyclerBinding

    /**
     * Kotlin runs property initializers and init blocks in source order, so the fields above,
     * including recentlyViewShowLiveData and the lazy adapters, are already set when
     * refreshRecentlyUsed runs here. Moving this block above them would leave
     * recentlyViewShowLiveData null at that point.
     */
    init {
        val recentScrollListener = RecentScrollListener(this)
        // Inflates with attachToParent true, so the layout becomes this view's children, and every
        // later dataBinding access depends on this step.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_native_homepage, this, true, null)
        dataBinding.container.visibility = if (shouldShowBanner()) VISIBLE else GONE
        dataBinding.recyclerView.setAdapter(getRecommendEntranceSiteAdapter())
        dataBinding.titleText.setOnClickListener(ActionClickListener(this, 2))
        dataBinding.secondRecyclerView.addOnScrollListener(recentScrollListener)
        dataBinding.secondRecyclerView.setAdapter(getRecentlyUsedAdapter())
        dataBinding.actionText.setOnClickListener(ActionClickListener(this, 2))
        dataBinding.imageView.setOnClickListener(
            ClickRouter(
                this,
                3
            )
        )
        dataBinding.container.setOnClickListener(
            IapClickRouter(this, 1)
        )
        dataBinding.labelText.setOnClickListener(ClickRouter(this, 3))
        // First fill of the recent strip; it also sets the container, title and strip visibility,
        // replacing the provisional container state set above.
        refreshRecentlyUsed()

        dataBinding.spacer.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

    }
}

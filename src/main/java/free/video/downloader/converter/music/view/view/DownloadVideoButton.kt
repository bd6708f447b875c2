/*
 * A floating download button with three states (normal, loading and complete) that switches
 * between them with fades and a minimum loading time, and that the user can drag around its
 * parent. Callers change the state through the companion's setStatusWithProgress. It posts delayed
 * runnables on the view's handler so that loading stays visible for at least
 * COMPLETE_MIN_DURATION, then fades the current layer out and lets refreshViews show the children
 * for btnStatus. bindVideo loads a round thumbnail with Glide from the first parsed video. Touches
 * drag the view within its parent's bounds, adjusted for initScale, and a gesture that barely
 * moves counts as a click. Pending delayed tasks are removed on detach.
 */
package free.video.downloader.converter.music.view.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callbacks.Styleables
import app.download.view.MessageSupplier
import app.downloader.parse.ParseInfo
import app.player.PauseMessageSupplier
import app.player.ProgressMessageSupplier
import app.ui.download.ButtonFadeListener
import app.ui.download.ChannelConfig
import app.ui.download.DownloadButtonStatus
import app.ui.download.ThumbnailLoadListener
import app.util3.CdnUrlResolver
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.airbnb.lottie.LottieAnimationView
import android.view.animation.DecelerateInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import logging.Logger2
import web.urlcache.UrlDataCache

class DownloadVideoButton(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), View.OnTouchListener {

    /**
     * When it runs after the remaining minimum time, btnStatus is still LOADING, so it goes
     * through the LOADING to NORMAL branch, where the elapsed time now gives a diff of zero or
     * less and the fade runs.
     */
    private val loadingDelayTask: Runnable = Runnable { setStatusWithProgress(this, DownloadButtonStatus.NORMAL, progress) }
    /**
     * Passes the stored item back as imageItem, because setStatusWithProgress overwrites item with
     * its argument on every call, and a null there would drop the site url used by refreshViews.
     */
    private val completeDelayTask: Runnable = Runnable { setStatusWithProgress(this, DownloadButtonStatus.COMPLETE, progress, imageItem = item) }
    /**
     * Minimum time the loading animation stays up before the button may switch to normal or
     * complete.
     */
    private val COMPLETE_MIN_DURATION: Long = 1300L // milliseconds
    private val normalLayer: FrameLayout?
    private val progressLayer: View?
    private val loadingAnimation: LottieAnimationView?
    private val completeIcon: ImageView?
    private val doneIcon: ImageView?
    private val progressText: TextView?
    internal val thumbnail: RoundImageView?

    private val bottomMargin: Int

    /**
     * Raw screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * View position minus touch point, so the view keeps its grab point while dragged. For
     * example, v.x 300 and rawX 320 give -20, and a move to rawX 400 puts x at 380.
     */
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    /**
     * Last value shown in progressText; the text is rewritten only when a new value differs.
     */
    private var progress: Int = 0
    /**
     * elapsedRealtime at the moment LOADING begins; the remaining minimum loading time is measured
     * from it.
     */
    private var loadingStartTime: Long = 0
    /**
     * The one alpha animation in flight; fadeOut and the complete fade cancel it before starting
     * their own.
     */
    private var animator: ValueAnimator? = null
    private var onTouchDownCallback: (() -> Unit)? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Cache entry from the latest setStatusWithProgress call, read by refreshViews for the event's
     * site parameter.
     */
    private var item: UrlDataCache? = null
    /**
     * bindVideo resets it to false; refreshViews shows the thumbnail in COMPLETE only while it is
     * true.
     */
    internal var coverVisible: Boolean = false

    /**
     * Can read LOADING while a different target state waits in a posted delayed task.
     */
    var btnStatus: DownloadButtonStatus = DownloadButtonStatus.NORMAL
        private set

    /**
     * The view's scale is initScale times progressScale. progressScale is 1.1 while pressed and 1
     * otherwise, so a base of 0.8 becomes 0.88 under the finger.
     */
    private var initScale = 1f
    private var progressScale = 1f
    /**
     * Makes onSizeChanged place the view only once, on the first non-zero width.
     */
    private var firstLayout: Boolean = true
    /**
     * URL of the last thumbnail request, or null after an empty video set. bindVideo compares
     * against it so the old image is hidden only when the URL changes.
     */
    internal var imageUrl: String? = ""

    init {
        // 从自定义属性获取边距
        val array = context.obtainStyledAttributes(attrs, Styleables.marginAttrs)
        // 读取第二个属性，默认为 0
        array.getDimensionPixelSize(
            1,
            (0f * context.resources.displayMetrics.density + 0.5f).toInt(),
        )
        // 获取 marginBottom，默认为 0
        bottomMargin = array.getDimensionPixelSize(
            0,
            (0f * context.resources.displayMetrics.density + 0.5f).toInt(),
        )
        array.recycle()


        // attachToRoot is true, so the returned view is this FrameLayout, and the lookups below
        // search its inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_loading_button, this, true)
        normalLayer = view.findViewById(R.id.download_btn)
        progressLayer = view.findViewById(R.id.layer_download_progress)
        loadingAnimation = view.findViewById(R.id.download_button_loading)
        completeIcon = view.findViewById(R.id.btn_complete)
        doneIcon = view.findViewById(R.id.icon_done)
        progressText = view.findViewById(R.id.download_button_txt)
        thumbnail = view.findViewById(R.id.thumbnail)
        // The view handles its own touches through onTouch, which decides when onTouchEvent and
        // performClick are reached.
        setOnTouchListener(this)

        // Loads the Lottie asset up front; it only plays when refreshViews enters LOADING.
        loadingAnimation?.apply {
            setAnimation("download_loading_btn_yellow.json")
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Sets GONE together with zero alpha and scale, so a later fadeOut of this view starts at
         * alpha 0 and takes 0 ms.
         */
        fun hideView(view: View?) {
            view?.apply {
                visibility = GONE
                alpha = 0f
                scaleX = 0f
                scaleY = 0f
            }
        }

        /**
         * Restores visibility, full alpha and scale 1, undoing everything hideView set.
         */
        fun showView(button: DownloadVideoButton, view: View?) {
            view?.apply {
                visibility = VISIBLE
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
            }
        }

        /**
         * State changes run only when the status differs or refresh is true. NORMAL to LOADING
         * fades the normal layer out. LOADING to NORMAL or COMPLETE first waits out the rest of
         * COMPLETE_MIN_DURATION by staying LOADING and posting the matching delayed task. NORMAL
         * to COMPLETE with withAnimation passes through a full loading period. Every other pair
         * redraws at once. The progress text is updated independently of the status.
         */
        fun setStatusWithProgress(
            button: DownloadVideoButton,
            status: DownloadButtonStatus,
            progress: Int,
            refresh: Boolean = false,
            withAnimation: Boolean = false,
            imageItem: UrlDataCache? = null,
        ) {
            val progressText = button.progressText
            val loadingAnimation = button.loadingAnimation
            val progressLayer = button.progressLayer
            val normalLayer = button.normalLayer
            val COMPLETE_MIN_DURATION: Long = button.COMPLETE_MIN_DURATION
            val loadingDelayTask: Runnable = button.loadingDelayTask
            val completeDelayTask: Runnable = button.completeDelayTask

            Logger2.log.debug { "WebParentTag:: setStatusWithProgress: status=$status, refresh=$refresh" }

            // Overwritten on every call, so callers that pass no imageItem clear the stored item.
            button.item = imageItem

            val oldButtonStatus = button.btnStatus
            if (oldButtonStatus != status || refresh) {
                // Both pending tasks are dropped first so a transition scheduled earlier cannot
                // fire after this newer one and overwrite it.
                button.handler?.removeCallbacks(completeDelayTask)
                button.handler?.removeCallbacks(loadingDelayTask)

                // Set to the target here; the branches below reset it to LOADING whenever the
                // target is deferred.
                button.btnStatus = status
                if (oldButtonStatus == DownloadButtonStatus.NORMAL && status == DownloadButtonStatus.LOADING) {
                    button.loadingStartTime = SystemClock.elapsedRealtime()
                    // fadeOut shows the progress layer when the fade starts and calls
                    // refreshViews, now in LOADING, when it ends.
                    normalLayer?.let { progressLayer?.let { p -> button.fadeOut(normalLayer, p) } }
                } else {
                    if (withAnimation && oldButtonStatus == DownloadButtonStatus.NORMAL && status == DownloadButtonStatus.COMPLETE) {
                        normalLayer?.let { progressLayer?.let { p -> button.fadeOut(normalLayer, p) } }
                        button.loadingStartTime = SystemClock.elapsedRealtime()
                        // Held at LOADING so completeDelayTask later takes the LOADING to COMPLETE
                        // branch, where the full duration has passed and the complete fade runs.
                        button.btnStatus = DownloadButtonStatus.LOADING
                        button.handler?.postDelayed(completeDelayTask, COMPLETE_MIN_DURATION)
                    } else if (oldButtonStatus == DownloadButtonStatus.LOADING && status == DownloadButtonStatus.NORMAL) {
                        // Remaining minimum loading time. For example, 500 ms after loading began,
                        // diff is 1300 - 500 = 800, so loadingDelayTask is posted 800 ms later.
                        val diff = COMPLETE_MIN_DURATION - (SystemClock.elapsedRealtime() - button.loadingStartTime)
                        if (diff > 0) {
                            button.btnStatus = DownloadButtonStatus.LOADING
                            button.handler?.postDelayed(loadingDelayTask, diff)
                        } else {
                            // After the fade, refreshViews runs with btnStatus NORMAL and shows
                            // the normal layer again.
                            progressLayer?.let { button.fadeOut(loadingAnimation!!, it) }
                        }
                    } else if (oldButtonStatus == DownloadButtonStatus.LOADING && status == DownloadButtonStatus.COMPLETE) {
                        // Same remaining-time rule as the normal case, but the deferred task is
                        // completeDelayTask.
                        val diff = COMPLETE_MIN_DURATION - (SystemClock.elapsedRealtime() - button.loadingStartTime)
                        if (diff > 0) {
                            button.btnStatus = DownloadButtonStatus.LOADING
                            button.handler?.postDelayed(completeDelayTask, diff)
                        } else {
                            // btnStatus is already COMPLETE here. The icons and text fade in from
                            // their current alpha to 1 while the progress layer fades by the same
                            // amount in reverse.
                            progressLayer?.let {
                                loadingAnimation!!
                                button.animator?.apply {
                                    if (isRunning) {
                                        cancel()
                                    }
                                }
                                val completeIcon = button.completeIcon
                                val doneIcon = button.doneIcon
                                // Without all three views no animation is created and no views
                                // change in this branch.
                                if (completeIcon != null && doneIcon != null && progressText != null) {
                                    button.animator = ValueAnimator.ofFloat(completeIcon.alpha, 1f)?.apply {
                                        // Duration scales with the alpha still missing: 250 ms
                                        // from alpha 0, 100 ms from alpha 0.6.
                                        duration = ((1 - completeIcon.alpha) * 250).toLong()
                                        interpolator = DecelerateInterpolator()
                                        addUpdateListener { val a = it.animatedValue as Float; completeIcon.alpha = a; doneIcon.alpha = a; progressText.alpha = a; progressLayer?.alpha = 1 - a }
                                        addListener(ButtonFadeListener(loadingAnimation, completeIcon, doneIcon, progressText, button))
                                        start()
                                    }
                                }
                            }
                        }
                    } else {
                        // Covers pairs such as COMPLETE to NORMAL, or the same status with
                        // refresh, and redraws without animation.
                        button.refreshViews()
                    }
                }
            }
            if (button.progress != progress) {
                button.progress = progress
                // Locale.ROOT keeps the digits in ASCII whatever the device locale is.
                progressText?.text = String.format(Locale.ROOT, "%d", *arrayOf(progress))
            }
        }
    }

    /**
     * Shows a thumbnail for the first ParseInfo in insertion order. It returns without changes
     * when the thumbnail has no context or the activity is null or destroyed. An empty set hides
     * the thumbnail and clears imageUrl. Elements must be ParseInfo or the cast fails.
     */
    fun bindVideo(videos: LinkedHashSet<*>, activity: FragmentActivity?) {
        val imageView = this.thumbnail
        if (imageView?.context == null) {
            Logger2.log.warn { "WebParentTag:: bindVideo: thumbnail has no context" }
            return
        }
        if (activity == null || activity.isDestroyed) {
            Logger2.log.warn { "WebParentTag:: bindVideo: activity is null or destroyed" }
            return
        }
        // Reset before each bind, so the thumbnail stays hidden in COMPLETE until coverVisible is
        // set true again.
        coverVisible = false
        if (videos.isEmpty()) {
            hideView(imageView)
            imageUrl = null
            return
        }

        // Only a weak reference to the activity is passed to the load listener.
        val activityRef = WeakReference(activity)
        val video = videos.firstOrNull() as ParseInfo?
        video?.let {
            // 缩略图地址不可用时，使用第一个媒体地址作为图片地址
            val mediaUrl = if (it.mediaUrlList.size > 0) it.mediaUrlList[0] else null
            val tUrl = video.thumbnailUrl
            // thumbnailUrl wins when it is a network URL. Otherwise the first media URL is used if
            // it is a network URL without ".m3u8", and anything else gives "". Example: a blank
            // thumbnail plus an https .mp4 media URL picks the media URL, while an .m3u8 one gives
            // "".
            val imageUrl = when {
                URLUtil.isNetworkUrl(tUrl) -> tUrl
                URLUtil.isNetworkUrl(mediaUrl) && (mediaUrl == null || !mediaUrl.contains(".m3u8", false)) -> mediaUrl
                else -> ""
            }
            // Re-binding the same URL keeps the current image visible instead of hiding it.
            if (this.imageUrl != imageUrl) {
                hideView(imageView)
            }
            this.imageUrl = imageUrl
            Logger2.log.debug(ChannelConfig(it, mediaUrl, imageUrl))
            imageView?.let { view ->
                val loadListener = ThumbnailLoadListener(this, imageUrl, activityRef)

                val options = RequestOptions()
                val requestManager = Glide.with(view)
                // Cancels any earlier request on this view so a late result cannot land over the
                // new one.
                requestManager.clear(view)
                // A thumbnail URL is loaded as an image Drawable. A media URL is loaded as a video
                // frame using VideoDecoder.TARGET_FRAME, with only the decoded resource cached on
                // disk. An empty imageUrl is not a network URL, so it yields no request.
                val req = if (URLUtil.isNetworkUrl(tUrl)) {
                    imageUrl?.let { path ->
                        Glide.with(view).`as`(Drawable::class.java).load(path).apply(options)
                    }
                } else if (URLUtil.isNetworkUrl(imageUrl) && (imageUrl == null || !imageUrl.contains(".m3u8", false))) {
                    imageUrl?.let { path ->
                        Glide.with(view).load(path).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options.set(VideoDecoder.TARGET_FRAME, -1L))
                    }
                } else {
                    null
                }
                req?.let {
                    val density = App.instance?.resources?.displayMetrics?.density ?: 1f
                    // 76 dp rounded to pixels, with a corner radius of half that, gives a round
                    // crop. At density 2.75 the size is 209 px and the radius 105 px.
                    val thumbnailSize = (76 * density + 0.5f).toInt()
                    val cornerRadius = (38 * (App.instance?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()
                    req.override(thumbnailSize, thumbnailSize)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(cornerRadius),
                            ),
                        ).listener(loadListener).into(view)
                    // Returning here skips the hideView below while the request is running.
                    return
                }
                Logger2.log.info(PauseMessageSupplier(3))
            }
            // Reached when no usable URL exists or the first element is null, so the thumbnail is
            // hidden.
            hideView(imageView)
        }
    }

    /**
     * The fade lasts 100 ms times the current alpha: 100 ms from 1 and 40 ms from 0.4.
     * animViewNext becomes visible at the start. At the end refreshViews applies whatever
     * btnStatus is then. Android calls onAnimationEnd after a cancel too, so a fade cut short by a
     * newer one still refreshes.
     */
    fun fadeOut(view: View, animViewNext: View) {
        animator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        animator = ValueAnimator.ofFloat(view.alpha, 0f)?.apply {
            duration = (100 * view.alpha).toLong()
            interpolator = AccelerateDecelerateInterpolator()

            // Define the update listener
            addUpdateListener { view.alpha = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animViewNext.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    refreshViews()  // Call refreshViews after fade out completes
                }
            })

            start()  // Start the animation
        }
    }

    /**
     * Sets each child's visibility for btnStatus. It runs at the end of every fade and for
     * transitions without animation. Entering LOADING plays the Lottie animation, and NORMAL or
     * COMPLETE clear it.
     */
    fun refreshViews() {
        Logger2.log.debug(MessageSupplier(this, 2))
        when (btnStatus) {
            DownloadButtonStatus.NORMAL -> {
                showView(this, normalLayer)
                hideView(progressLayer)
                hideView(loadingAnimation)
                loadingAnimation?.clearAnimation()
                hideView(completeIcon)
                hideView(doneIcon)
                hideView(thumbnail)
                hideView(progressText)
            }

            DownloadButtonStatus.LOADING -> {
                hideView(normalLayer)
                showView(this, progressLayer)
                showView(this, loadingAnimation)
                loadingAnimation?.playAnimation()
                hideView(completeIcon)
                hideView(doneIcon)
                hideView(thumbnail)
                hideView(progressText)
            }

            DownloadButtonStatus.COMPLETE -> {
                hideView(normalLayer)
                hideView(progressLayer)
                hideView(loadingAnimation)
                loadingAnimation?.clearAnimation()
                showView(this, completeIcon)
                showView(this, doneIcon)
                showView(this, progressText)
                if (coverVisible) {
                    showView(this, thumbnail)
                }
                progressText?.text = String.format(Locale.ROOT, "%d", *arrayOf(progress))
                // The event is logged on every refresh in COMPLETE, with the site parameter only
                // when item has a url.
                val bundle = Bundle()
                item?.url?.let {
                    bundle.putString("site", UrlClassifier.extractHost(it))
                }
                EventAgent.logEventWithBundle(bundle, "a1_6_web_download_but_on")
            }
        }
    }

    /**
     * Posted tasks would otherwise call setStatusWithProgress on a view no longer in a window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理所有延迟任务
        handler?.removeCallbacks(completeDelayTask)
        handler?.removeCallbacks(loadingDelayTask)
    }

    /**
     * Places the button once on the first non-zero size: at the parent's right edge (left edge in
     * RTL) and at 80% of the free height. In a 1080x1920 parent a 200x200 button lands at x 880
     * and y 1376.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (parent as? View)?.let {
            if (w != 0 && firstLayout) {
                firstLayout = false
                if (this.layoutDirection == LAYOUT_DIRECTION_RTL) {
                    x = 0f
                    y = (it.height - h) * 0.8f
                } else {
                    x = (it.width - w) * 1.0f
                    y = (it.height - h) * 0.8f
                }
            }
        }
    }

    /**
     * The layout params must be MarginLayoutParams or the cast throws. Returning true on
     * ACTION_DOWN is what makes the later events of the gesture arrive here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return onTouchEvent(event)
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY

                offsetX = v.x - downX
                offsetY = v.y - downY
                setProgressScale(1.1f)
                onTouchDownCallback?.invoke()

                true
            }

            MotionEvent.ACTION_MOVE -> {
                // 获取按钮缩放后的宽度和高度
                val buttonWidthWithScale = v.width * initScale
                val buttonHeightWithScale = v.height * initScale

                val leftBoundary = lp.leftMargin + 0.5f * (buttonWidthWithScale - v.width)
                val topBoundary = lp.topMargin + 0.5f * (buttonHeightWithScale - v.height)
                // 获取父视图的宽高
                val parentView = v.parent as View
                val parentWidth = parentView.width
                val parentHeight = parentView.height

                var x = event.rawX + offsetX
                // 更新视图的位置
                if (x < leftBoundary) {
                    x = leftBoundary
                }
                // Continuing that example in a 1080-wide parent, the right bound is 1080 - 200 +
                // 20 = 900.
                val rightBoundary = parentWidth - v.width - 0.5f * (buttonWidthWithScale - v.width)
                if (x > rightBoundary) {
                    x = rightBoundary
                }

                var y = event.rawY + offsetY
                // 更新视图的位置
                if (y < topBoundary) {
                    y = topBoundary
                }
                // The bottom limit also keeps bottomMargin, read from the attributes, free below
                // the view.
                val bottomBoundary = parentHeight - v.height - 0.5f * (buttonHeightWithScale - v.height) - bottomMargin
                if (y > bottomBoundary) {
                    y = bottomBoundary
                }

                // A zero-duration animation moves the view immediately on every move event.
                v.animate().x(x).y(y).setDuration(0).start()

                true
            }

            MotionEvent.ACTION_UP -> {
                setProgressScale(1f)
                val rightX = event.rawX
                val rightY = event.rawY
                // 判断是否是一个点击事件
                if (abs(rightX - downX) < 10 && abs(rightY - downY) < 10) {
                    performClick()
                } else {
                    true
                }
            }

            else -> {
                // Cancel restores the pressed scale the same way ACTION_UP does; every remaining
                // action goes to onTouchEvent.
                if (event?.action == MotionEvent.ACTION_CANCEL) setProgressScale(1f)
                onTouchEvent(event)
            }
        }
    }

    /**
     * Multiplied by initScale so the press effect keeps the base scale.
     */
    private fun setProgressScale(value: Float) {
        progressScale = value
        val f = initScale * value
        scaleX = f
        scaleY = f
    }

    /**
     * Combined with the current progressScale, so a change during a press keeps the 1.1 factor.
     */
    public fun setInitScale(n1: Float) {
        Logger2.log.debug(ProgressMessageSupplier(n1, 1))
        initScale = n1
        val f = initScale * progressScale
        scaleX = f
        scaleY = f
    }

    fun setOnTouchDownCallback(callback: (() -> Unit)?) {
        onTouchDownCallback = callback
    }

    /**
     * Evaluates a quadratic Bezier from start to end through the control point (cX, cY),
     * truncating to ints, and returns (0, 0) on null input. From (0, 0) to (100, 0) with control
     * (50, 100), the point at fraction 0.5 is (50, 50).
     */
    class BezierPointEvaluator(private val cX: Float, private val cY: Float) : TypeEvaluator<Point> {
        override fun evaluate(fraction: Float, startValue: Point?, endValue: Point?): Point {
            if (startValue == null || endValue == null) {
                return Point(0, 0)
            }
            // Quadratic Bezier curve formula
            val x = (1.0 - fraction).pow(2) * startValue.x + 2 * (1 - fraction) * fraction * cX + fraction.toDouble().pow(2) * endValue.x
            val y = (1.0 - fraction).pow(2) * startValue.y + 2 * (1 - fraction) * fraction * cY + fraction.toDouble().pow(2) * endValue.y
            return Point(x.toInt(), y.toInt())
        }
    }
}

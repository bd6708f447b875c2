/*
 * Turns touch gestures over a video view into player controls: horizontal drags seek, vertical
 * drags on the left half change window brightness, and vertical drags on the right half change
 * stream volume. A GestureDetector built in init forwards events here. The first onScroll of a
 * drag picks a gestureMode and opens the overlay dialog through showOverlay. Later onScroll calls
 * in that mode accumulate drag distance into the mode's scroll field and update the seek bar or
 * time text. videoHolder must be set before seeking or tap forwarding does anything, and the
 * overlay is reused across gestures.
 */
package app.player.bridge

import app.R
import app.databinding.SeekBarBaseBinding
import app.util2.getThemeColor
import logging.Logger2
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.text.SimpleDateFormat
import java.util.TimeZone

class PlayerGestureListener(val context: Context) : GestureDetector.SimpleOnGestureListener() {

    companion object {
        const val GESTURE_NONE = 0
        @SuppressLint("SimpleDateFormat")
        fun formatTime(d: Double): String {
            var pattern: String
            val sdf = SimpleDateFormat("HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("GMT+00:00")
            if (d / 1000 > 60f * 60f) {
                pattern = "HH:mm:ss"
                sdf.applyPattern(pattern)
            } else {
                pattern = "mm:ss"
                sdf.applyPattern(pattern)
            }
            return sdf.format(d)
        }

    }

    /**
     * Upper end of the brightness scale used by the seek bar. Dividing by it turns a brightness
     * into the 0–1 fraction the window expects.
     */
    val maxBrightness = 255
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val maxVolume: Int
    val gestureDetector: GestureDetector
    val binding: SeekBarBaseBinding
    /**
     * Target of seeks. Its target is cast to GestureControlVideoView wherever duration, position
     * or the gesture controller is read, so it must wrap that view type.
     */
    var videoHolder: VideoSeekListener? = null
    /**
     * Cached on-screen rectangle of the video view. It is computed only while null, and stays null
     * when the view has no visible area.
     */
    var videoBounds: Rect? = null
    var scrollX = 0f
    var seekPosition = 0.0
    /**
     * A value of -1 means not read yet. showOverlay then loads it from the system setting once,
     * and after that each brightness gesture starts from the last value set.
     */
    var brightness = -1
    var seekStart = 0.0
    var duration = 0.0
    /**
     * Recomputed at the start of each horizontal drag. Seek speed depends on it.
     */
    var seekFactor = 0.2
    var volumeScroll = 0
    var brightnessScroll = 0.0
    var originalBrightness = 0
    var volume = 0

    // 0 = none, 1 = brightness, 2 = volume, 3 = seek
    var gestureMode = 0
    /**
     * Created lazily by showOverlay and reused for every later gesture.
     */
    var overlayDialog: Dialog? = null

    init {
        maxVolume = audioManager.getStreamMaxVolume(3)
        gestureDetector = GestureDetector(context, GestureForwarder(this))
        // Inflated with no parent so the root can later be handed to the dialog as its content
        // view.
        binding = DataBindingUtil.inflate((context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater), R.layout.video_gesture_dialog, null as ViewGroup?, false, null)
    }

    fun dismissDialog() {
        // Any exception thrown while checking or dismissing the dialog is swallowed.
        runCatching {
            overlayDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    fun hideToast() {
        // Acts only when the animation is visible, so repeated calls do nothing extra.
        if (binding.ivToastLottie.visibility == View.VISIBLE) {
            binding.ivToastLottie.visibility = View.GONE
            binding.ivToastLottie.cancelAnimation()
        }
    }

    /**
     * Places the overlay window at the top, in full-screen mode. On API 28 and up it also lets the
     * window extend into short-edge cutouts.
     */
    fun positionDialog(dialog: Dialog) {
        val window = dialog.window ?: return
        val windowManagerLayoutParams = window.attributes
        // Immersive fullscreen system UI flags
        window.decorView.systemUiVisibility = 5894
        if (Build.VERSION.SDK_INT >= 28) {
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
        // The bounds are resolved only once. If the video view reports no visible rectangle, the
        // field is reset to null so the next call tries again.
        if (this.videoBounds == null) {
            this.videoHolder?.let {
                Rect().also { rect -> this.videoBounds = rect }
                if (!(it.target as GestureControlVideoView).getGlobalVisibleRect(this.videoBounds)) {
                    this.videoBounds = null
                }
            }
            DisplayMetrics().also { dmetrics ->
                (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay!!.getRealMetrics(dmetrics)
                val rect = this.videoBounds
                if (rect != null) {
                    windowManagerLayoutParams.x = ((rect.right - rect.left) / 2) - (dmetrics.widthPixels / 2)
                    val position = this.videoHolder?.let { (it.target as GestureControlVideoView).gestureController?.getCurrentPosition() ?: 0 } ?: rect.top
                    val context = this.context
                    val resources = context.resources
                    val dimensionResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    // Falls back to 0 when the platform has no status_bar_height dimension.
                    val statusBarHeight = if (dimensionResourceId > 0) resources.getDimensionPixelSize(dimensionResourceId) else 0
                    windowManagerLayoutParams.y = position + statusBarHeight
                }
            }
        }
        window.setGravity(Gravity.TOP)
        window.decorView.background = null
        window.attributes = windowManagerLayoutParams
    }

    /**
     * type picks the overlay content: 1 shows the index layout used while seeking, 2 and 3 show
     * the seek bar for volume and brightness, and 4 shows the toast text. These numbers differ
     * from gestureMode, where brightness is 1 and seek is 3.
     */
    fun showOverlay(type: Int) {
        // The dialog is built and configured only the first time. Later calls only reposition the
        // existing one.
        if (this.overlayDialog == null) {
            val dialog = Dialog(this.context)
            val window = dialog.window
            if (window != null) {
                positionDialog(dialog)
                dialog.setContentView(this.binding.root, ViewGroup.LayoutParams(-1, -2))
                window.setDimAmount(0.0f)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setWindowAnimations(0)
                try {
                    // Clears any title divider the dialog theme adds. Failures are only printed,
                    // so a missing view or resource does not stop the overlay from opening.
                    val containingId = dialog.context.resources.getIdentifier("android:id/titleDivider", null, null)
                    val titleDivider = dialog.findViewById<View>(containingId) as View?
                    titleDivider?.setBackgroundColor(Color.TRANSPARENT)
                } catch (e5: Exception) {
                    e5.printStackTrace()
                }
                dialog.setCanceledOnTouchOutside(false)
                this.overlayDialog = dialog
            }
        } else {
            positionDialog(this.overlayDialog!!)
        }
        val isCenter = type == 2 || type == 3
        binding.indexLayout.visibility = if (type == 1) 0 else 8
        binding.seekbarLayout.visibility = if (isCenter) 0 else 8
        binding.tvToast.visibility = if (type == 4) 0 else 8
        if (type == 2) {
            // Reads the current system volume each time the volume overlay opens, so the scroll
            // math starts from the real level.
            volume = audioManager.getStreamVolume(3)
            binding.seekBar.max = maxVolume
            binding.seekBar.progress = volume
        }
        val iconId = if (type == 2) {
            if (volume == 0) R.drawable.ic_volume_off_24 else R.drawable.ic_volume_up_24
        } else R.drawable.ic_brightness_high_24
        val drawableId = iconId.toString()
        val tag = binding.imageView.tag
        // The resource id is stored in the view tag, so the drawable is reloaded only when the
        // icon actually changes.
        if (drawableId != (tag?.toString() ?: null)) {
            binding.imageView.tag = iconId
            binding.imageView.setImageResource(iconId)
        }
        if (type == 3) {
            try {
                // The system brightness setting is read only while the sentinel is still -1. If
                // the setting is missing, the exception is printed and the seek bar keeps its
                // previous range.
                if (brightness == -1) {
                    brightness = Settings.System.getInt(this.context.contentResolver, "screen_brightness")
                }
                // Snapshot of the starting brightness. onScroll adds the scaled drag distance to
                // it.
                originalBrightness = brightness
                binding.seekBar.max = maxBrightness
                binding.seekBar.progress = brightness
            } catch (e6: Settings.SettingNotFoundException) {
                e6.printStackTrace()
            }
        }
        val dialog1 = overlayDialog
        val window1 = dialog1?.window
        window1?.setFlags(8, 8)
        val dialog = overlayDialog
        dialog?.show()
    }

    override fun onContextClick(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "ContextClick" }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "DoubleTap" }
        val x = e.x
        videoHolder?.let {
            val controller = (it.target as GestureControlVideoView).gestureController
            controller?.setVolume(x)
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "DoubleTapEvent" }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "DoubleTapF" }
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "Fling" }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        Logger2.tag("Player::")
        Logger2.log { "LongPress" }
        videoHolder?.let {
            val controller = (it.target as GestureControlVideoView).gestureController
            controller?.onLongPress(e)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Once a mode is chosen, each scroll event adjusts that control. Otherwise this call
        // decides the mode from how far the finger has moved since the down event.
        if (this.gestureMode != GESTURE_NONE) {
            val binding = this.binding
            when (this.gestureMode) {
                1 -> {
                    // distanceY is positive when the finger moves up, so dragging up brightens. A
                    // 200 px total drag adds 200/1000*255 = 51 to the starting brightness, and the
                    // result is clamped to 0..255.
                    this.brightnessScroll += distanceY
                    val brightnessDouble = (this.brightnessScroll / 1000.0) * maxBrightness + originalBrightness
                    this.brightness = when {
                        brightnessDouble > maxBrightness -> maxBrightness
                        brightnessDouble < 0.0 -> 0
                        else -> brightnessDouble.toInt()
                    }
                    // The brightness is applied to this window only, and only when the context is
                    // an Activity. The system setting is not changed.
                    if (context is Activity) {
                        val window = (context as Activity).window
                        val brightnessFraction = brightness.toFloat() / maxBrightness
                        val layoutParams = window.attributes
                        layoutParams.screenBrightness = brightnessFraction
                        window.windowManager.updateViewLayout(window.decorView, layoutParams)
                    }
                    Logger2.tag("Player::")
                    Logger2.log { String.format("Brightness %d %d %.3f", this.brightness, maxBrightness, this.brightnessScroll) }
                    binding.seekBar.progress = this.brightness
                    return true
                }
                2 -> {
                    // The distance is truncated to an int on every event, so fractional movements
                    // are lost before they accumulate.
                    this.volumeScroll += distanceY.toInt()
                    // Volume moves by at most one step per threshold crossing
                    var volDbl = (volumeScroll / 1000.0) * maxVolume
                    // One step is taken as soon as the scaled value passes ±1, and then the
                    // accumulator is reset. With maxVolume 15 that needs more than about 67 px of
                    // total drag (67/1000*15 = 1.005). Smaller totals give 0, so the volume stays
                    // the same.
                    when {
                        volDbl > 1.0 -> {
                            volDbl = 1.0
                            volumeScroll = 0
                        }
                        volDbl < -1.0 -> {
                            volDbl = -1.0
                            volumeScroll = 0
                        }
                        else -> volDbl = 0.0
                    }

                    Logger2.tag("Player::")
                    Logger2.log { String.format("Volume %.3f", volDbl) }
                    val newVolume = volDbl + volume
                    // The new level is clamped to 0..maxVolume before it is written.
                    volume = when {
                        newVolume > maxVolume -> maxVolume
                        newVolume < 0.0 -> 0
                        else -> newVolume.toInt()
                    }

                    Logger2.tag("Player::")
                    Logger2.log { String.format("Changed %d %d", volume, maxVolume) }
                    try {
                        audioManager.setStreamVolume(3, volume, 4)
                        val seekBar = binding.seekBar
                        val imageView = binding.imageView
                        seekBar.progress = volume
                        val iconId = if (volume == 0) R.drawable.ic_volume_off_24 else R.drawable.ic_volume_up_24
                        val iconIdStr = iconId.toString()
                        val tagStr = imageView.tag?.toString()
                        if (iconIdStr != tagStr) {
                            imageView.tag = iconId
                            imageView.setImageResource(iconId)
                        }
                        return true
                    } catch (ex: Exception) {
                        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                        firebaseCrashlytics.recordException(ex)
                        return true
                    }
                }
                3 -> {
                    // A seek drag with a vertical jump over 50 px in one event is not consumed,
                    // and the method falls through to return false.
                    if (!(Math.abs(distanceY) > 50.0f)) {
                        this.scrollX += distanceX
                        // distanceX is negative when the finger moves right, so dragging right
                        // seeks forward. For durations over 60 s, seekFactor*duration is always
                        // 0.2*900000 = 180000, so 1000 px of drag moves 180 s whatever the video
                        // length. For a 30 s clip the factor is 3, so 1000 px moves 90 s. The
                        // result is clamped to 0..duration.
                        val a3 = (this.seekStart - (this.seekFactor * this.duration * (this.scrollX / 1000.0)))
                        this.seekPosition = when {
                            a3 > this.duration -> this.duration
                            a3 < 0 -> 0.0
                            else -> a3
                        }
                        val currentString = formatTime(this.seekPosition)
                        val durationString = formatTime(this.duration)
                        var totalTimeString: CharSequence = "$currentString/$durationString"
                        val highlightColor = getThemeColor(context, R.attr.colorSecondary)
                        // Highlight the current position part of the text
                        runCatching {
                            val start = totalTimeString.indexOf(currentString)
                            val end = currentString.length + start
                            val builder = SpannableStringBuilder(totalTimeString)
                            builder.setSpan(ForegroundColorSpan(highlightColor), start, end, 17)
                            totalTimeString = builder
                        }

                        binding.timeText.text = totalTimeString
                        // Seeks live during the drag, with false passed as the second argument.
                        videoHolder?.seekTo(this.seekPosition, false)
                        return true
                    }
                }
            }
        } else {
            // Without a starting event no mode can be chosen, so the event is consumed and nothing
            // else happens.
            if (e1 == null) {
                Logger2.tag("Player::")
                Logger2.log { "E1  NUll" }
                return true
            }
            DisplayMetrics().also { metrics ->
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay!!.getRealMetrics(metrics)
                // Ignore gestures starting near the screen edges
                if (e1.x < 50.0f || e1.x > metrics.widthPixels - 50.0f || e1.y > metrics.heightPixels - 50.0f || e1.y < 50.0f) {
                    Logger2.tag("Player::")
                    Logger2.log { String.format("Ignore Because %f %f", e1.x, e1.y) }
                    return true
                } else {
                    when {
                        ((e1.x - e2.x) > 50.0f || (e2.x - e1.x) > 50.0f) -> {
                            Logger2.tag("Player::")
                            Logger2.log { "HorizontalScrol" }
                            gestureMode = 3
                            this.scrollX = 0.0f
                            // Duration and position come from the video view, or 0 when no holder
                            // is set. With a duration of 0 the overlay is not shown, and every
                            // seek clamps to 0.
                            duration = if (this.videoHolder != null) (this.videoHolder!!.target as GestureControlVideoView).getDuration().toDouble() else 0.0
                            seekPosition = if (this.videoHolder != null) (this.videoHolder!!.target as GestureControlVideoView).getCurrentPosition().toDouble() else 0.0
                            seekStart = seekPosition
                            // Clips of 60 s or less are treated as 60 s. For example, a 600000 ms
                            // video gives 900000/600000*0.2 = 0.3.
                            this.seekFactor = (900000.0 / (if (duration <= 60000.0) 60000.0 else duration)) * 0.2
                            if (duration > 0.0) {
                                showOverlay(1)
                            }
                            return true
                        }
                        ((e1.y - e2.y) > 50.0f || (e2.y - e1.y) > 50.0f) -> {
                            // The screen is split at its horizontal midpoint: the left half
                            // controls brightness and the right half controls volume.
                            if (e1.x < metrics.widthPixels / 2) {
                                gestureMode = 1
                                Logger2.tag("Player::")
                                Logger2.log { "VerticalScrolR" }
                                this.brightnessScroll = 0.0
                                showOverlay(3)
                                return true
                            }
                            gestureMode = 2
                            Logger2.tag("Player::")
                            Logger2.log { "VerticalScroll" }
                            this.volumeScroll = 0
                            showOverlay(2)
                            return true
                        }
                    }
                }
            }
        }
        // Reached when the drag is still under 50 px on both axes, or when a seek event is
        // skipped, so the event is not consumed.
        return false
    }

    override fun onShowPress(e: MotionEvent) {
        Logger2.tag("Player::")
        Logger2.log { "ShowPress" }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "SingleTapConform" }
        // A confirmed single tap is forwarded to the gesture controller's onDoubleTap, and nothing
        // happens when no holder is set.
        videoHolder?.let {
            val controller = (it.target as GestureControlVideoView).gestureController
            controller?.onDoubleTap()
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Logger2.tag("Player::")
        Logger2.log { "SingleTapUp" }
        return true
    }

}

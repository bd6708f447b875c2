/*
 * A video player view that sends touches to a PlayerGestureListener helper when gestures are
 * enabled and not locked, and shows a toast overlay with optional highlighted text through the
 * same helper. The init block registers prepared, completion and click callbacks with the
 * superclass once. Those callbacks forward to private fields, so the overridden setters only swap
 * the stored listener. When a finger lifts and the detector did not consume the event, a pending
 * seek may be applied, the tap controller is notified, and the helper's mode, bounds and dialog
 * are reset. A cancel resets the same state without seeking or notifying.
 */
package free.video.downloader.converter.music.player.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import free.video.downloader.converter.music.player.VideoPlayer
import free.video.downloader.converter.music.player.VideoPlayerView
import app.player.bridge.GestureListener
import app.player.bridge.PlayerGestureListener
import app.player.bridge.VideoSeekListener
import app.util2.getThemeColor
import free.video.downloader.converter.music.R

class GestureControlVideoView : VideoPlayerView {

    var gestureController: GestureListener? = null
    private var preparedListener: VideoPlayer.OnPreparedListener? = null
    private var completionListener: VideoPlayer.OnCompletionListener? = null
    private var clickListener: OnClickListener? = null
    var gestureEnable = false
    var gestureLocked = false
    val gestureHelper: PlayerGestureListener?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The helper's videoHolder wraps this view, so seeks the helper makes act on this player and
     * its target can be cast back to this class.
     */
    init {
        val helper = PlayerGestureListener(context)
        helper.videoHolder = VideoSeekListener(this)
        gestureHelper = helper

        // A null forwarding field turns these callbacks into no-ops. Setting a listener later only
        // changes the field and never re-registers with the superclass.
        super.setOnPreparedListener { player -> preparedListener?.onPrepared(player) } // OnPreparedListener
        super.setOnCompletionListener { player -> completionListener?.onCompletion(player) } // OnCompletionListener
        super.setOnClickListener { clickListener?.onClick(this) } // OnClickListener
    }

    override fun setOnPreparedListener(listener: VideoPlayer.OnPreparedListener?) {
        preparedListener = listener
    }

    override fun setOnCompletionListener(listener: VideoPlayer.OnCompletionListener?) {
        completionListener = listener
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setGestureTapController(controller: GestureListener) {
        gestureController = controller
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With gestures off or locked, the base view handles the event unchanged and the helper
        // never sees it.
        if (!gestureEnable || gestureLocked) {
            return super.onTouchEvent(event)
        }
        val helper = gestureHelper ?: return super.onTouchEvent(event)
        val eventFinished = event.action == MotionEvent.ACTION_UP

        // Only an ACTION_UP that the detector does not consume ends the gesture. When gestureMode
        // is 3, the stored seekPosition is applied with the flag true before the state is cleared.
        if (!helper.gestureDetector.onTouchEvent(event) && eventFinished) { // handle on end touch
            if (helper.gestureMode == 3) {
                helper.videoHolder?.seekTo(helper.seekPosition, true)
            }
            // The tap is reported through the gestureController of the view held as the holder's
            // target.
            helper.videoHolder?.run {
                (target as GestureControlVideoView).run {
                    gestureController?.onSingleTap()
                }
            }
            helper.gestureMode = 0
            helper.videoBounds = null
            helper.dismissDialog()
        } else if (event.action == MotionEvent.ACTION_CANCEL) { // handle cancel
            helper.gestureMode = 0
            helper.videoBounds = null
            helper.dismissDialog()
        }

        // While gestures are active, every event is claimed, so this view keeps receiving the rest
        // of each touch sequence.
        return true
    }

    fun showToast(animId: Int, iconId: Int, toastText: String?, highlightText: String?) {
        val helper = gestureHelper ?: return
        val binding = helper.binding
        // An empty or null highlight shows toastText as it is.
        if (TextUtils.isEmpty(highlightText)) {
            binding.tvToast.text = toastText
        } else {
            val toastView = binding.tvToast
            val highlightColor = getThemeColor(helper.context, R.attr.colorSecondary)
            var text: CharSequence? = toastText
            // Colour the first occurrence of the highlight inside the toast text; fall back to plain text
            runCatching {
                // Suppose toastText is "Speed 2x" and the highlight is "2x": start is 6 and end is
                // 8. A null text or a highlight that is not found makes the block throw, and the
                // plain text is kept.
                val start = toastText!!.indexOf(highlightText!!)
                val end = highlightText.length + start
                val builder = SpannableStringBuilder(toastText)
                builder.setSpan(ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = builder
            }
            toastView.text = text
        }
        val dialog = helper.overlayDialog
        // When the overlay is already showing, it is dismissed if the toast is visible and the
        // toast is hidden before showOverlay(4) runs again.
        if (dialog != null && dialog.isShowing) {
            val toastView: View = helper.binding.tvToast
            if (toastView.visibility == View.VISIBLE) {
                helper.dismissDialog()
            }
            helper.hideToast()
        }
        helper.showOverlay(4)
        // An iconId of 0 clears all compound drawables. Otherwise the icon is placed on the start
        // side only.
        if (iconId == 0) {
            binding.tvToast.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding.tvToast.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
        }
        // A non-zero animId shows and plays that Lottie animation. A zero value calls hideToast
        // instead.
        if (animId != 0) {
            val lottieView = binding.ivToastLottie
            lottieView.visibility = View.VISIBLE
            lottieView.setAnimation(animId)
            lottieView.playAnimation()
        } else {
            helper.hideToast()
        }
    }
}

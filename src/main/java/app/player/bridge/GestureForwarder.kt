/*
 * A delegating adapter: every detector callback calls the target's method of the same name and
 * returns its result. The target alone decides whether an event is consumed.
 */
package app.player.bridge

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * The listener handed to the GestureDetector of [target]; every gesture, double tap and context
 * click is passed on to [target] unchanged.
 */
class GestureForwarder(private val target: PlayerGestureListener) : GestureDetector.SimpleOnGestureListener() {

    /**
     * If the target returns false here, the down is reported as unhandled, and the view may get no
     * further events for this gesture.
     */
    override fun onDown(e: MotionEvent): Boolean = target.onDown(e)

    override fun onShowPress(e: MotionEvent) = target.onShowPress(e)

    override fun onSingleTapUp(e: MotionEvent): Boolean = target.onSingleTapUp(e)

    /**
     * e1 can be null when the detector has no recorded down event, so the target must accept null.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        target.onScroll(e1, e2, distanceX, distanceY)

    override fun onLongPress(e: MotionEvent) = target.onLongPress(e)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        target.onFling(e1, e2, velocityX, velocityY)

    /**
     * This fires only after the double-tap timeout passes with no second tap, unlike
     * onSingleTapUp, which fires on every up.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = target.onSingleTapConfirmed(e)

    override fun onDoubleTap(e: MotionEvent): Boolean = target.onDoubleTap(e)

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = target.onDoubleTapEvent(e)

    override fun onContextClick(e: MotionEvent): Boolean = target.onContextClick(e)
}

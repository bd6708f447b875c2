package dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.media.DialogHelper

/**
 * Touch handling of the stepped guide's icon: the icon follows the finger once it moves past the
 * touch slop; a tap without dragging moves the guide to its next step, and after the last step
 * (4) closes it.
 */
class DragTouchListener(val dialog: GuideDialog2) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dialog.downX = event.rawX - v.translationX
                dialog.downY = event.rawY - v.translationY
                dialog.isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - dialog.downX
                val dy = event.rawY - dialog.downY
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                if (dialog.isDragging || Math.abs(dx - v.translationX) > slop || Math.abs(dy - v.translationY) > slop) {
                    dialog.isDragging = true
                    v.translationX = dx
                    v.translationY = dy
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dialog.isDragging) {
                    if (dialog.currentStep < 4) {
                        dialog.currentStep++
                        dialog.showStep(dialog.currentStep)
                    } else {
                        DialogHelper.dismiss(dialog)
                    }
                }
                dialog.isDragging = false
            }
        }
        return true
    }
}

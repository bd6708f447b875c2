/*
 * Ruler listener that switches whether the speed sheet can be dismissed as ruler touches start and
 * end. It reads the fragment's landscape flag on every event. In landscape it changes the
 * BottomSheetBehavior's draggable and hideable flags. In portrait it changes dialog cancelability.
 * Because onTouchEnd locks again, the final state depends on which of the two events arrives last.
 */
package app.speed

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import free.video.downloader.converter.music.player.view.RulerView

class SheetDragListener(
    val sheet: SpeedDialogFragment,
) : RulerView.RulerListener {
    /**
     * Speed values are ignored; only touch and drag events matter here.
     */
    override fun onSpeedChanged(speed: Float) {}

    override fun onDragStateChanged(isDragging: Boolean) {
        // Landscape toggles the sheet behavior's draggable and hideable flags; portrait toggles
        // dialog cancelability instead.
        if (sheet.landscape) {
            // Both flags are set only when a drag ends; onTouchEnd sets both back to
            // false.
            if (!isDragging) {
                runCatching {
                    // The behavior is found through the layout params of the fragment view's
                    // parent. If those are not CoordinatorLayout params holding a
                    // BottomSheetBehavior, nothing changes.
                    val parent = sheet.view?.parent as View?
                    val params = parent?.layoutParams
                    if (params is CoordinatorLayout.LayoutParams && params.behavior is BottomSheetBehavior<*>) {
                        val b = params.behavior as BottomSheetBehavior<*>
                        b.isDraggable = true
                        b.isHideable = true
                    }
                }
            }
        } else {
            // In portrait, a drag start and a drag end both make the dialog cancelable.
            sheet.dialog?.setCancelable(true)
        }
    }

    override fun onTouchEnd() {
        if (sheet.landscape) {
            runCatching {
                val parent = sheet.view?.parent as View?
                val params = parent?.layoutParams
                if (params is CoordinatorLayout.LayoutParams && params.behavior is BottomSheetBehavior<*>) {
                    val b = params.behavior as BottomSheetBehavior<*>
                    b.isDraggable = false
                    b.isHideable = false
                }
            }
        } else {
            sheet.dialog?.setCancelable(false)
        }
    }
}

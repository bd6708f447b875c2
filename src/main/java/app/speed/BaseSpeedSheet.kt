/*
 * Base bottom sheet that, each time it starts, sizes the sheet from computeSheetHeight, fully
 * expands it, and sends every behavior state change to onSheetStateChanged. The two open hooks are
 * the only points subclasses can change, since the lifecycle overrides are final. Every dismissal
 * runs onDismissCallback after the superclass handles it.
 */
package app.speed

import app.anr.TaskInvoker

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.content.DialogInterface
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R

abstract class BaseSpeedSheet : BottomSheetDialogFragment() {
    var onDismissCallback: TaskInvoker? = null

    /**
     * Default height is 65% of the screen height, truncated; for example, 2000 px gives 1300.
     */
    open fun computeSheetHeight(): Int {
        // Throws if App.instance has not been set.
        val context = App.instance!!
        return context.getSystemService(Context.WINDOW_SERVICE).let {
            val windowManager = it as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            (displayMetrics.heightPixels * 0.65).toInt()
        }
    }

    open fun onSheetStateChanged(state: Int, sheet: View) {}

    final override fun dismiss() {
        // Dismissing allows state loss, and any exception it throws is dropped.
        runCatching {
            dismissAllowingStateLoss()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with the app's bottom-sheet theme.
        setStyle(0, R.style.BottomSheetDialogTheme)
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    final override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            val sheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@let
            val behavior = BottomSheetBehavior.from(sheet)
            // A failure at any step here silently skips the steps after it, including registering
            // the state callback.
            runCatching {
                val height = computeSheetHeight()
                sheet.layoutParams.height = height
                // Non-positive heights such as -2 (WRAP_CONTENT) are set on the layout params but
                // not set as the peek height.
                if (height > 0) behavior.peekHeight = height
                // 3 is BottomSheetBehavior.STATE_EXPANDED.
                behavior.state = 3
                val callback =
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                        override fun onStateChanged(view: View, state: Int) {
                            onSheetStateChanged(state, view)
                        }
                    }
                run {
                    behavior.addBottomSheetCallback(callback)
                }
            }
        }
    }
}

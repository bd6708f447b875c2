/*
 * Base bottom-sheet fragment for the download-list sheets. It holds the host activity, listener,
 * current list and expanded flag, and routes new results to the subclass's applyData. It opens
 * fully expanded with a fixed style and saves no state. Dismissal allows state loss and discards
 * any failure, and a callback runs after each dismissal.
 */
package app.download2

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import free.video.downloader.converter.music.R
import app.downloader.parse.ParseInfo
import web.urlcache.ParseType

abstract class BaseSheet(
    val hostActivity: Activity,
    val listener: SelectionListener?,
    var dataList: List<ParseInfo>,
    tag: String?,
    var expanded: Boolean,
    val isDialog: Boolean,
) : BottomSheetDialogFragment() {

    abstract fun refreshItem(parseInfo: ParseInfo)

    abstract fun applyData(results: Collection<ParseInfo>, parseType: ParseType, expanded: Boolean)

    var onDismissCallback: (() -> Unit)? = null

    fun updateData(results: Collection<ParseInfo>, parseType: ParseType, expanded: Boolean?) {
        // A null argument keeps the previous expanded value.
        this.expanded = expanded ?: this.expanded
        // Empty results dismiss the sheet instead of calling applyData, so subclasses never
        // receive an empty collection.
        if (results.isNotEmpty()) {
            applyData(results, parseType, this.expanded)
        } else {
            // The listener is required at this point.
            listener!!
            dismiss()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the dialog uses it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // State is intentionally not saved.
    }

    final override fun onStart() {
        super.onStart()

        // Returns quietly when there is no dialog or the material bottom-sheet container cannot be
        // found.
        val dialog = dialog ?: return
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Forces the sheet fully open instead of its collapsed peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling.
        onDismissCallback?.invoke()
    }

    final override fun dismiss() {
        // dismissAllowingStateLoss works even after state has been saved, and runCatching discards
        // any exception it throws.
        runCatching {
            dismissAllowingStateLoss()
        }
    }
}

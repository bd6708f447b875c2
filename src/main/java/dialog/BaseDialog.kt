/*
 * Base for dialogs whose content is built in onCreate. Callers set fields before the first show.
 * createContentView, bindViews and bindActions then run in that order, and showSafely and
 * dismissSafely act only when the showing state would actually change.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.R
import app.media.DialogHelper

abstract class BaseDialog(context: Context) : Dialog(context, R.style.Theme_Dialog) {

    init {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    fun dismissSafely() {
        if (isShowing) {
            DialogHelper.dismiss(this)
        }
    }

    fun showSafely() {
        if (!isShowing) {
            DialogHelper.show(this)
        }
    }

    abstract fun bindViews()

    abstract fun bindActions()

    abstract fun createContentView(): View

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // Runs after setContentView so the lookups find inflated views, and before bindActions,
        // which uses them.
        bindViews()
        bindActions()
    }

    final override fun onStart() {
        super.onStart()
    }
}

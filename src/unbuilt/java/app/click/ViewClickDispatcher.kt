package app.click

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import app.sites.ui.FavoriteSaveCallback
import com.google.android.material.datepicker.MaterialDatePicker
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import popup.ActionPopupWindow

/**
 * mode picks how target is cast; a target of another type throws ClassCastException.
 */
class ViewClickDispatcher(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> ComponentInduceClickView.a(target as ComponentInduceClickView, view)
            1 -> {
                val window: PopupWindow = target as ActionPopupWindow
                // The activity is started from the clicked view's context before the popup is
                // dismissed.
                val context = view.context
                val intent = Intent(context, PatternLockActivity::class.java)
                intent.putExtra("action_mode", 52)
                context.startActivity(intent)
                window.dismiss()
            }
            2 -> {
                val dialog = target as MaterialDatePicker<*>
                dialog.A.setEnabled(dialog.c().h0())
                val toggle = dialog.y
                toggle.toggle()
                // n goes from 1 to 0, and any other value becomes 1.
                dialog.n = if (dialog.n == 1) 0 else 1
                dialog.g(toggle)
                dialog.f()
            }
            else -> (target as FavoriteSaveCallback).onConfirm()
        }
    }
}

/*
 * Serves as a click listener whose mode picks the action: mode 1 opens the pattern-lock screen
 * from the popup and then dismisses it, and any other mode confirms the favorite-save callback.
 */
package app.click

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import app.sites.ui.FavoriteSaveCallback
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import popup.ActionPopupWindow

class ViewClickDispatcher(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                val window: PopupWindow = target as ActionPopupWindow
                val context = view.context
                val intent = Intent(context, PatternLockActivity::class.java)
                intent.putExtra("action_mode", 52)
                context.startActivity(intent)
                // The popup closes only after the launch call returns.
                window.dismiss()
            }
            else -> (target as FavoriteSaveCallback).onConfirm()
        }
    }
}

/*
 * Dispatches a click by kind to one of four targets: 0 toggles the player controls, 1 opens a
 * clear-cache confirmation in settings, 2 shows a themed overflow menu for a favorite row, and any
 * other value closes a RenameDialog without renaming. Each branch casts target to the type it
 * expects, so the kind and target passed in must match or a ClassCastException is thrown.
 */
package app.player

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import app.sites.ui.FavoriteViewHolder
import app.util3.EventAgent
import dialog.MessageDialog
import dialog.RenameDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import favorite.menu.FavoriteMenuListener
import favorite.menu.FavoritesHolder
import favorite.menu.RowMenuHandler
import settings.ClearCacheAction

class ViewClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as VidmaVideoActivity
                // Controls toggle only when autoResume is set or no player exists; otherwise the
                // tap is ignored. Queued message 1002 is removed before the visibility flips.
                if (activity.autoResume || activity.player == null) {
                    activity.uiHandler.removeMessages(1002)
                    activity.setControlsVisible(!activity.controlsVisible)
                }
            }
            1 -> {
                val settingsActivity = target as SettingsActivity
                EventAgent.logMessageWithPrefix("a1_8_setting_clear_cache")
                // The left button confirms through ClearCacheAction, while the right button only
                // gets text and no listener here. The dialog is stored in loadingDialog before it
                // is shown.
                val messageDialog = MessageDialog(settingsActivity)
                messageDialog.bodyText = settingsActivity.getString(R.string.clear_all_cache_tips)
                val clearAllCacheYes = settingsActivity.getString(R.string.clear_all_cache_yes)
                val confirmAction = ClearCacheAction(settingsActivity)
                messageDialog.leftText = clearAllCacheYes
                messageDialog.leftClickListener = confirmAction
                val cancel = settingsActivity.getString(R.string.cancel)
                messageDialog.rightText = cancel
                settingsActivity.loadingDialog = messageDialog
                DialogHelper.show(messageDialog)
            }
            2 -> {
                val holder = target as FavoriteViewHolder
                val itemFavorite = holder.favorite
                // A row with no favorite shows no menu. v is asserted non-null because the popup
                // anchors to it.
                if (itemFavorite != null) {
                    val context = v!!.context
                    val popupMenu = PopupMenu(context, v)
                    val menu = popupMenu.menu as MenuBuilder
                    val inflater = popupMenu.menuInflater
                    inflater.inflate(R.menu.menu_webui_item_more, menu)
                    menu.setOptionalIconsVisible(true)
                    val list = menu.visibleItems
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val menuItem = iterator.next()
                        val icon = menuItem.icon
                        // Items without an icon get no inset or tint.
                        if (icon == null) continue
                        // Unit 1 is dp, so the gap is converted to pixels and applied on the left
                        // and right; a gap of 8 on a 2.0-density screen gives a 16-pixel inset on
                        // each side.
                        val applyDimension = TypedValue.applyDimension(1, holder.gap.toFloat(), v.resources.displayMetrics)
                        val inset = applyDimension.toInt()
                        menuItem.icon = InsetDrawable(icon, inset, 0, inset, 0)
                        val value = TypedValue()
                        val popupTheme = v.context.theme
                        val iconRes = R.attr.menuIconNormalTint
                        // The tint comes from the theme's menuIconNormalTint attribute, resolved
                        // to a color resource and applied as a single-color tint.
                        popupTheme.resolveAttribute(iconRes, value, true)
                        val resId = value.resourceId
                        val color = v.context.resources.getColor(resId)
                        menuItem.iconTintList = ColorStateList.valueOf(color)
                    }
                    // Menu choices go to the row holder wrapped in these handlers, with the
                    // MenuBuilder passed alongside the chosen item.
                    val itemClickListener = FavoriteMenuListener(FavoritesHolder(RowMenuHandler(holder)))
                    popupMenu.setOnMenuItemClickListener { itemClickListener.onMenuItemSelected(menu, it) }
                    popupMenu.show()
                }
            }
            else -> {
                val dialog = target as RenameDialog
                val context = dialog.context
                // Hiding the keyboard needs the field's window token, so it happens before the
                // dismiss.
                val inputField = dialog.findViewById<View?>(R.id.input_field)
                if (inputField != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val windowToken = inputField.windowToken
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
                DialogHelper.dismiss(dialog)
            }
        }
    }
}

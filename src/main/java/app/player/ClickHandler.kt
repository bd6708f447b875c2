/*
 * A single click listener that branches on kind and casts target to the screen or dialog that
 * branch expects. Kind 0 seeks the video player forward and reschedules hiding its controls. Kind
 * 1 logs an event and opens the store's subscription page. Kind 2 applies a rename, hides the
 * keyboard and closes the dialog. Kind 3 finishes the history screen, and any other kind treats
 * target as a GuideView.
 */
package app.player

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.download2.GuideView
import app.media.DialogHelper
import app.util3.EventAgent
import app.util3.UrlClassifier
import dialog.RenameDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.history.HistoryActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/**
 * Whoever creates this listener must pair target with kind correctly, because each branch casts
 * with as and a mismatched pair throws ClassCastException on the first click.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> target.let { suspender ->
                val callback = suspender as VidmaVideoActivity

                callback.seekForward(forcePlay = false)
                callback.scheduleHideControls()
            }

            1 -> target.let { catReference ->
                val ref = catReference as SettingsActivity
                EventAgent.logMessageWithPrefix("a1_8_setting_cancel_sub")
                val content = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                // The intent starts as a plain VIEW of the URL and is pinned to the Play Store
                // package only when that package is found.
                var intent: Intent = content
                try {
                    // getApplicationInfo throws when the package is not installed, and the catch
                    // below swallows that, so the intent stays unpinned and any app that handles
                    // the URL may open it.
                    val info = ref.packageManager.getApplicationInfo(
                        "com.android.vending",
                        0
                    )
                    if (info != null) {
                        intent.setPackage("com.android.vending")
                    }
                } catch (ignored: Throwable) {
                }
                // If the pinned package cannot take the intent, ActivityNotFoundException leads to
                // a retry with a fresh intent that has no package set.
                try {
                    ref.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Retry without restricting the intent to the Play Store app
                    try {
                        ref.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/account/subscriptions")
                            )
                        )
                    } catch (retryException: ActivityNotFoundException) {
                        retryException.printStackTrace()
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            2 -> target.let { dialogForShow ->
                val dialog = dialogForShow as RenameDialog
                // binding is nullable, so the field and its text may both be missing; the rename
                // callback is skipped for an empty string, and the dialog is still closed either
                // way.
                val inputField = dialog.binding?.inputField
                val text = inputField?.text
                val name = text.toString()
                if (name.isNotEmpty()) {
                    dialog.callback.onRename(name)
                }
                val ctx = dialog.context
                val root = dialog.findViewById<View>(R.id.root)
                // The keyboard is hidden through the root view's window token; if that view is not
                // found, only the hide is skipped and the dialog is still dismissed.
                if (root != null) {
                    val imm =
                        ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(root.windowToken, 0)
                }
                DialogHelper.dismissSafely(dialog)
            }

            3 -> target.let { runnableForPosted ->
                val runnable = runnableForPosted as HistoryActivity
                runnable.finish()
            }

            else -> target.let { source ->
                val catView = source as GuideView
                // Any kind other than 0 to 3 lands here. The host of the cached URL is logged
                // under "site" before the dialog is dismissed.
                val bundle = Bundle()
                val extraPart = "site"
                bundle.putString(
                    extraPart,
                    UrlClassifier.extractHost(catView.urlDataCache.url)
                )
                EventAgent.logEventWithBundle(bundle, "a1_6_web_download_invalid_tap")
                catView.dismiss()
            }
        }
    }
}

/*
 * Lets the user pick phone or SD card storage and hands the choice to listener on confirm.
 * storageState holds "PHONE" or "sdcard" while the dialog is open. onStart reloads it from
 * StorageHelper's saved path, so each showing starts from the saved value and an unconfirmed pick
 * is dropped. Taps on the options only flip the state and redraw the icons. Analytics events are
 * logged only for the two known openFrom values.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import analytics.Analytics
import app.R
import app.media.DialogHelper
import app.storage.StorageHelper
import metrics.adapters.BundleFactory

class StorageChooserDialog(
        context: Context,
        val showHint: Boolean,
        val listener: SiteSelectionListener,
        val openFrom: String
) : Dialog(context, R.style.Theme_Dialog), View.OnClickListener {

    /**
     * Any value other than "sdcard" is drawn as phone, so a saved value that is neither still
     * highlights the phone option.
     */
    var storageState: String = "PHONE"

    /**
     * These are bound in onStart, so updateStorageIcons and onClick rely on onStart having run
     * first.
     */
    lateinit var choosePhoneView: AppCompatImageView
    lateinit var chooseSDView: AppCompatImageView
    lateinit var confirmView: AppCompatTextView
    lateinit var selectedPhoneView: AppCompatImageView
    lateinit var selectedSDView: AppCompatImageView

    init {
        setContentView(R.layout.choose_storage_dialog_layout)
    }

    /**
     * The isShowing check keeps a repeated call from logging the events twice. Any openFrom other
     * than the two listed shows the dialog without events.
     */
    fun trackAndShow() {
        if (!isShowing) {
            val event = when (openFrom) {
                "setting_page" -> "click_site_store_dialog"
                "before_download" -> "show_download_ago_store_dialog"
                else -> null
            }
            if (event != null) {
                Analytics.logEvent(null, event)
                Analytics.logEvent(null, "display_choose_folder_dialog")
            }
            DialogHelper.show(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // A null saved path falls back to phone.
        storageState = StorageHelper.getSavedPath() ?: "PHONE"
        confirmView = findViewById(R.id.confirm_view)
        choosePhoneView = findViewById(R.id.choose_phone)
        chooseSDView = findViewById(R.id.choose_sd)
        selectedPhoneView = findViewById(R.id.selected_phone)
        selectedSDView = findViewById(R.id.selected_sd)
        // The hint is only ever turned on here. Otherwise it keeps the visibility set by the
        // layout.
        if (showHint) {
            findViewById<AppCompatTextView>(R.id.title_hint).isVisible = true
        }
        updateStorageIcons()
        choosePhoneView.setOnClickListener(this)
        chooseSDView.setOnClickListener(this)
        confirmView.setOnClickListener(this)
    }

    fun updateStorageIcons() {
        if (storageState == "sdcard") {
            selectedPhoneView.isVisible = false
            selectedSDView.isVisible = true
            chooseSDView.setImageResource(R.drawable.selected_orange)
            choosePhoneView.setImageResource(R.drawable.unselected_gray)
        } else {
            selectedPhoneView.isVisible = true
            selectedSDView.isVisible = false
            chooseSDView.setImageResource(R.drawable.unselected_orange)
            choosePhoneView.setImageResource(R.drawable.selected_gray)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_view -> {
                val state = storageState
                val event = when (openFrom) {
                    "setting_page" -> "click_site_store"
                    "before_download" -> "click_show_download_ago_store_dialog"
                    else -> null
                }
                // Both events carry the chosen value under "site". With an unknown openFrom
                // nothing is logged, but the listener is still called.
                if (event != null) {
                    Analytics.logEvent(BundleFactory.of("site", state), event)
                    val bundle = Bundle()
                    bundle.putString("site", state)
                    Analytics.logEvent(bundle, "user_choose_save_state")
                }
                listener.onSiteSelected(storageState)
            }
            R.id.choose_phone -> {
                // Tapping the option that is already chosen does nothing, so the icons are redrawn
                // only on a real change.
                if (storageState != "PHONE") {
                    storageState = "PHONE"
                    updateStorageIcons()
                }
            }
            R.id.choose_sd -> {
                if (storageState != "sdcard") {
                    storageState = "sdcard"
                    updateStorageIcons()
                }
            }
        }
    }
}

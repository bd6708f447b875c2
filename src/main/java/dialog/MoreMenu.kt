/*
 * Builds the browser's more-options popup content. It inflates the action panel and presets the
 * private and desktop checkboxes from the constructor flags. It then wires each row and checkbox
 * to its own listener, which gets this menu as host and reaches back through activity, webFragment
 * and dismissPopup. popupWindow starts null, so dismissPopup does nothing until a caller sets a
 * showing window.
 */
package dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.web.ui.WebFragment
import androidx.databinding.DataBindingUtil
import app.databinding.CheckboxPanelBinding as MoreMenuBinding
import app.ui.callbacks.ActionClickListener

class MoreMenu(
    public val activity: FragmentActivity,
    val archView: View,
    public val webFragment: WebFragment,
    public val isDesktop: Boolean,
    isPrivate: Boolean,
    public val title: String,
) {
    val binding: MoreMenuBinding?
    var popupWindow: PopupWindow? = null

    init {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.pop_action,
                null,
                false,
                null,
            ) as MoreMenuBinding?

        binding?.firstCheckBox?.checked = isPrivate
        // The checked states are set before any listener is attached, so presetting them does not
        // run the toggle handlers.
        binding?.secondCheckBox?.checked = isDesktop

        binding?.row1?.setOnClickListener(ActionClickListener(this, 1))
        binding?.row2?.setOnClickListener(MoreMenuRow2Listener(this))
        binding?.row5?.setOnClickListener(MoreMenuRow5Listener(this))
        binding?.row6?.setOnClickListener(MoreMenuRow6Listener(this))
        binding?.firstCheckBox?.setOnCheckedChangeListener(PrivateModeToggleListener(this))
        binding?.row4?.setOnClickListener(MoreMenuRow4Listener(this))
        binding?.row3?.setOnClickListener(MoreMenuRow3Listener(this))
        binding?.secondCheckBox?.setOnCheckedChangeListener(DesktopModeToggleListener(this))
        binding?.row7?.setOnClickListener(MoreMenuRow7Listener(this))
    }

    public fun dismissPopup() {
        val popup = popupWindow
        // The field is cleared only after dismissing a showing popup; a popup that is set but not
        // showing stays referenced.
        if (popup != null && popup.isShowing) {
            popupWindow?.dismiss()
            popupWindow = null
        }
    }
}

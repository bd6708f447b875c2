/*
 * A dialog built on BaseDialog that shows a checkbox row for the ss_youtube_reminder preference.
 * createContentView inflates the layout and keeps its binding. bindViews presets the checkbox from
 * the stored flag, and bindActions attaches click and check handlers. Both later steps do nothing
 * while binding is null, so they rely on createContentView having run.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.CheckBoxRowBinding
import app.ui.callbacks.DualModeCheckChangeHandler
import app.player.BindingActionClickListener
import app.player.ClickRouter
import free.video.downloader.converter.music.R

class ReminderPanel(context: Context) : BaseDialog(context) {

    var binding: CheckBoxRowBinding? = null

    public override fun createContentView(): View {
        val inflate: CheckBoxRowBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.dialog_ss_youtube,
                null,
                false,
                null,
            ) as CheckBoxRowBinding
        binding = inflate
        val root: View = inflate.root
        return root
    }

    public override fun bindViews() {
        val inflate: CheckBoxRowBinding? = binding
        if (inflate != null) {
            val context: Context = getContext()
            val ssYoutubeReminder: Boolean =
                context
                    .getSharedPreferences("common_sp", 0)
                    .getBoolean("ss_youtube_reminder", false)
            // The stored flag defaults to false when absent, leaving the box unchecked.
            inflate.checkBox.checked = ssYoutubeReminder
        }
    }

    public override fun bindActions() {
        val inflate: CheckBoxRowBinding? = binding
        if (inflate != null) {
            inflate.titleText.setOnClickListener(ClickRouter(this, 2))
            val dualModeCheckChangeHandler = DualModeCheckChangeHandler(this, 1)
            // Passes the handler's invoke as a function reference, so the checkbox calls it with
            // its own arguments.
            inflate.checkBox.setOnCheckedChangeListener(dualModeCheckChangeHandler::invoke)
            inflate.subtitleText.setOnClickListener(BindingActionClickListener(inflate, 2))
        }
    }
}

/*
 * Shows a tip dialog built from the dialog_msg_tip layout. The binding is created in
 * createContentView and then used by the other overrides. bindViews picks the icon from the stored
 * theme, reapplies the title and hides the first label. Clicks on the second label go to
 * PromptClickListener with this dialog and 1.
 */
package app.download2

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.databinding.LabelsBaseBinding
import dialog.BaseDialog
import dialog.PromptClickListener
import free.video.downloader.converter.music.R

class PromptItemView(context: Context) : BaseDialog(context) {
    /**
     * This stays null until createContentView runs, so every use is null-safe and earlier calls to
     * updateTitle only change title.
     */
    var binding: LabelsBaseBinding? = null
    var title: String? = null

    override fun createContentView(): View {
        val root = View.inflate(context, R.layout.dialog_msg_tip, null)
        binding = DataBindingUtil.bind(root)
        return root
    }

    override fun bindActions() {
        binding?.secondLabel?.setOnClickListener(PromptClickListener(this, 1))
    }

    override fun bindViews() {
        // Mode 0 is private mode. When nothing is stored the light theme is used, so only a stored
        // AppThemeMaterial switches to the dark icon.
        val theme = with(context.getSharedPreferences("base_sp", 0)) {
            getInt("theme", R.style.AppThemeMaterial_Light)
        }
        
        if (theme == R.style.AppThemeMaterial) {
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_msg_tip_dark)
        }
        
        updateTitle(title)
        
        val firstLabel = binding?.firstLabel
        firstLabel?.text = null
        // 8 is View.GONE.
        binding?.firstLabel?.visibility = 8
    }

    fun updateTitle(text: String?) {
        title = text
        binding?.thirdLabel?.text = text
        
        // Null or empty text hides the label. title keeps the text so that bindViews can apply it
        // again later.
        binding?.thirdLabel?.apply {
            visibility = if (text != null && text.length != 0) View.VISIBLE else View.GONE
        }
    }
}

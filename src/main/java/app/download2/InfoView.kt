/*
 * Dialog that shows a download's title, description and URL, plus a label that runs the given
 * DownloadStartAction and then closes the dialog. Values can be set before showing, through the
 * fields or bindContent; bindViews applies the stored values once the layout is bound. Each label
 * is hidden when its value is null or empty. Every show logs a normal_download_show event with the
 * site.
 */
package app.download2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.databinding.QuadTextBinding
import dialog.BaseDialog
import free.video.downloader.converter.music.R
import logging.Logger2
import app.util3.EventAgent
import app.webdownload.DownloadStartAction

class InfoView(
    val hostContext: Context,
    val site: String?,
    val action: DownloadStartAction?,
) : BaseDialog(hostContext) {

    var title: String? = null
    var description: String? = null
    var url: String? = null

    var binding: QuadTextBinding? = null

    override fun createContentView(): View {
        val view = View.inflate(context, R.layout.dialog_download_tip, null)
        // The inflated layout is wrapped in a data binding, and all later label updates go through
        // it.
        binding = DataBindingUtil.bind(view)
        return view!!
    }

    override fun bindActions() {
        binding?.fourthLabel?.setOnClickListener {
            action?.invoke()
            dismiss()
        }
    }

    override fun bindViews() {
        // Theme style resource ids stored in preferences; the second one uses the dark icon.
        if (context.getSharedPreferences("base_sp", Context.MODE_PRIVATE).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial) {
            findViewById<ImageView>(R.id.icon)!!.setImageResource(R.drawable.icon_copy_dark)
        }
        bindContent(title, description, url)
    }

    /**
     * Stores the values as well as showing them, so a call made before the views exist still takes
     * effect when bindViews runs; while binding is null, only the fields change.
     */
    fun bindContent(title: String?, description: String?, url: String?) {
        Logger2.log { "bindContent: title=$title, description=$description, url=$url" }
        this@InfoView.title = title
        this@InfoView.description = description
        this@InfoView.url = url
        binding?.firstLabel?.text = title
        binding?.firstLabel?.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.thirdLabel?.text = description
        binding?.thirdLabel?.visibility = if (!description.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.secondLabel?.text = url
        binding?.secondLabel?.visibility = if (!url.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Logs on each show; site may be null and is then stored as null in the bundle.
     */
    override fun show() {
        super.show()
        val bundle = Bundle()
        bundle.putString("site", site)
        EventAgent.logEvent(hostContext, "normal_download_show", bundle)
    }
}

/*
 * Shows a popup for a URL detected in the app, with an action button that either converts or
 * downloads it. setDetectedUrl fills in the underlined URL text and decides whether the convert
 * hint is visible, using a remote flag and the URL. It then sets the button label to match and
 * shows the dialog if it is not already showing. onClick later reads the hint's visibility to pick
 * which URL goes to onDetect, so the two methods share state through that view. Showing, opening
 * and closing each log an event tagged with site.
 */
package dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import app.common.RemoteConfigHelper
import app.databinding.DetectPopupBinding
import callbacks.ShareActionDispatcher
import app.media.DialogHelper
import app.util3.EventAgent
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import metrics.adapters.BundleFactory
import java.util.regex.Pattern

class DetectPopupDialog(
    context: MainActivity,
    val site: String,
    val onDetect: ShareActionDispatcher?) :
    Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog), View.OnClickListener {

    val freemakeUrl = "https://www.freemake.com/free_video_converter_top/"
    val binding: DetectPopupBinding?

    init {
        EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_3_detect_popup_show")

        val view = View.inflate(context, R.layout.dialog_new_clipboard, null)
        setContentView(view)
        binding = DataBindingUtil.bind(view)

        binding?.closeButton?.setOnClickListener(this)
        binding?.actionButton?.setOnClickListener(this)
    }

    fun setDetectedUrl(detectedUrl : String) {
        val content = SpannableString(detectedUrl)
        content.setSpan(UnderlineSpan(), 0, detectedUrl.length, 0)
        binding?.siteText?.let {
            it.text = content
        }
        val buttonText = run {

            if (RemoteConfigHelper.getBooleanConfig("is_show_video_convert")) {
                // Matches a slash or dot followed by youtube. For example, m.youtube.com matches
                // through .youtube, while youtube.com at the very start of the string does not.
                val youtubePattern = Pattern.compile("([/.])youtube\\.*")

                if (youtubePattern.matcher(detectedUrl).find()) {
                    binding?.convertHint?.visibility = View.VISIBLE
                    return@run context.getString(R.string.convert_video)
                }
            }

            binding?.convertHint?.visibility = View.GONE
            return@run context.getString(R.string.download_video)
        }
        binding?.actionButton?.text = buttonText

        // Lets setDetectedUrl update an already open dialog without showing it a second time.
        if (!isShowing)
            DialogHelper.showSafely(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.actionButton -> {
                EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_3_detect_popup_open")

                // While the hint is visible, freemakeUrl is sent instead of the shown URL. With no
                // binding, an empty string is sent.
                val detectedUrl = if (binding?.convertHint?.visibility == View.VISIBLE)
                    freemakeUrl else binding?.siteText?.text?.toString().orEmpty()

                onDetect?.invoke(detectedUrl)
                DialogHelper.dismissSafely(this)
            }
            R.id.closeButton -> {
                EventAgent.logEventWithBundle(BundleFactory.of("site", site), "a1_3_detect_popup_close")

                DialogHelper.dismissSafely(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = context.resources?.displayMetrics ?: return
        val screenWidth = displayMetrics.widthPixels
        // For example, a display 1080 px wide gives (1080 * 0.88).toInt() = 950.
        val width = (screenWidth * 0.88).toInt()

        window?.run {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

/*
 * Collects the feedback form when submit is clicked and posts it as a form-encoded request. Each
 * of the seven option checkboxes becomes "1" or "0". The two text inputs, device model, language,
 * package name, the optional s4Url and the star count go in named entries. A progress bar is shown
 * and the request is enqueued, so FeedbackUploadCallback handles the result off the click path.
 */
package app.ui.callbacks

import android.os.Build
import android.view.View
import app.integrity.MediaFetcher
import app.util3.EventAgent
import okhttp3.FormBody
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import java.util.Locale

class FeedbackSubmitListener(
    private val activity: FeedbackActivity,
    private val s4Url: String?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The value falls back to 1 only when the intent or its extras are null. Bundle.getInt
        // returns 0 for a missing key, which still passes the star <= 3 check.
        val star = activity.intent?.extras?.getInt("starCount") ?: 1
        if (star <= 3) {
            EventAgent.logEvent(activity, "click_feedback_list", null)
        }
        // With no binding the click stops here, before the progress bar is shown and before
        // anything is sent.
        val binding = activity.binding ?: return
        val arr = Array(7) { "" }
        val checkBoxes =
            arrayOf(
                binding.checkbox1,
                binding.checkbox2,
                binding.checkbox3,
                binding.checkbox4,
                binding.checkbox5,
                binding.checkbox6,
                binding.checkbox7,
            )

        // Each chosen option is sent as "1", every other one as "0".
        for (i in 0 until 7) {
            if (i < 7) {
                arr[i] =
                    if (checkBoxes[i].checked or checkBoxes[i].isSelected) "1" else "0"
            }
        }
        // Shown until FeedbackUploadCallback hides it on success or failure.
        binding.progressBar.visibility = View.VISIBLE
        // This is null only when the intent or its extras are missing. In that case no star entry
        // is added, unlike the fallback of 1 used for logging above.
        val curStar = activity.intent?.extras?.getInt("starCount")
        // The call is enqueued, not executed, so the network work runs off the main thread and
        // onClick returns at once.
        MediaFetcher.getApiService().postForm(
            url = "https://docs.google.com/forms/u/0/d/e/FORM_ID_PLACEHOLDER/formResponse",
            body = FormBody
                .Builder()
                .add("entry.75196288", arr[0])
                .add("entry.362999011", arr[1])
                .add("entry.1060576580", arr[2])
                .add("entry.34826802", arr[3])
                .add("entry.1278345936", arr[4])
                .add("entry.685708659", arr[5])
                .add("entry.2076343664", arr[6])
                .add("entry.1020887878", binding.inputEdit2.text.toString())
                .add("entry.1132618237", binding.inputEdit.text.toString())
                .add("entry.894393820", "1.49.1")
                .add("entry.394221777", Build.MODEL)
                .add("entry.1166198497", Locale.getDefault().language)
                .add("entry.800243218", "video.downloader.videodownloader.tube")
                .add("entry.1000734305", s4Url?:"")
                .apply {
                    // For example, a starCount of 4 adds the entry with the value "4".
                    curStar?.run {
                        add("entry.1654860397", toString())
                    }
                }
                .build(),
        ).enqueue(
            FeedbackUploadCallback(
                binding,
                activity,
            ),
        )
    }
}

/*
 * Handles the result of the feedback form post sent by FeedbackSubmitListener. Both paths first
 * hide the progress bar that the listener showed. A network failure or a non-2xx response shows a
 * failure toast and leaves the activity open, so the user can resubmit. A successful response
 * shows a success toast, hides the soft keyboard and finishes the FeedbackActivity.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.databinding.FormBaseBinding
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.toast.ToastUtils

class FeedbackUploadCallback(
    private val binding: FormBaseBinding,
    private val activity: FeedbackActivity,
) : Callback<Void> {
    override fun onFailure(
        call: Call<Void>,
        throwable: Throwable,
    ) {
        // This runs for transport errors such as no connection or a timeout. HTTP error codes
        // arrive in onResponse instead.
        binding.progressBar.visibility = View.INVISIBLE
        val toast =
            Toast.makeText(
                activity,
                activity.getString(R.string.text_submit_fail),
                Toast.LENGTH_SHORT,
            )
        ToastUtils.show(toast)
    }

    override fun onResponse(
        call: Call<Void>,
        result: Response<Void>,
    ) {
        binding.progressBar.visibility = View.INVISIBLE
        // isSuccessful is true only for codes 200–299, so a 404 or 500 takes this failure path.
        if (!result.isSuccessful) {
            ToastUtils.show(
                Toast.makeText(
                    activity,
                    activity.getString(R.string.text_submit_fail),
                    Toast.LENGTH_SHORT,
                ),
            )
            return
        }
        val toast =
            Toast.makeText(
                activity,
                activity.getString(R.string.text_submit_success),
                Toast.LENGTH_SHORT,
            )
        ToastUtils.show(toast)
        val view = binding.progressBar
        // The progress bar's window token is used to close the keyboard before the activity
        // finishes.
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // The activity is closed only after a successful submit.
        activity.finish()
    }
}

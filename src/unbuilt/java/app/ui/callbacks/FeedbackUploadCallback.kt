package app.ui.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.databinding.FormBaseBinding
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import http.HttpCall
import http.HttpCallback
import http.HttpResult
import app.toast.ToastUtils

/**
 * Both outcomes hide the progress bar and show a toast. Only success closes the screen.
 */
class FeedbackUploadCallback(
    private val binding: FormBaseBinding,
    private val activity: FeedbackActivity,
) : HttpCallback {
    override fun onFailure(
        call: HttpCall,
        throwable: Throwable,
    ) {
        // INVISIBLE keeps the bar's layout space, so the form does not shift.
        binding.progressBar.visibility = View.INVISIBLE
        val toast =
            Toast.makeText(
                activity,
                activity.getString(R.string.text_submit_fail),
                Toast.LENGTH_SHORT,
            )
        ToastUtils.show(toast)
    }

    override fun onSuccess(
        call: HttpCall,
        result: HttpResult,
    ) {
        binding.progressBar.visibility = View.INVISIBLE
        val toast =
            Toast.makeText(
                activity,
                activity.getString(R.string.text_submit_success),
                Toast.LENGTH_SHORT,
            )
        ToastUtils.show(toast)
        val view = binding.progressBar
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(view.windowToken, 0)
        }
        activity.finish()
    }
}

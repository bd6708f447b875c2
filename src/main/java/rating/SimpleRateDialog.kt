/*
 * A centered rating dialog with one button that pulses with a scale animation while the dialog is
 * started. starCount starts at 5 and the click sets it to 5 again. The button therefore records
 * five stars, logs the five-star events and calls AppLauncher.openPlayStore before dismissing.
 * Back press or an outside touch goes to SimpleCancelListener. The animator field lets onStart
 * cancel a previous pulse before starting a new one, and onStop cancels it when the dialog leaves
 * the screen.
 */
package rating

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.media.DialogHelper
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import app.media3.AppLauncher
import app.common.PrefsHelper
import app.util3.EventAgent

class SimpleRateDialog(context: Context, type: String, val from: String) :
    Dialog(context, R.style.DialogTheme), View.OnClickListener {

    var animator: Animator? = null
    /**
     * Read by each branch in onClick to choose which events to log and where to send the user.
     */
    var starCount: Int = 5

    init {
        setContentView(R.layout.rating_base)
        findViewById<View>(R.id.buttonText).setOnClickListener(this)
        starCount = 5

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setOnCancelListener(SimpleCancelListener(this))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.buttonText) {
            starCount = 5
            Analytics.logStars(starCount)
            val temp = starCount
            PrefsHelper.putInt2(context, temp, "sp_key_last_star_count")
            // A positive value under this key makes ScoreCheckObserver skip future prompts.
            if (temp == 5) {
                PrefsHelper.putLong2(context,
                    "sp_key_five_stars_version_code",
                    337L)
            }

            if (starCount == 1) {
                val bundle = Bundle()
                bundle.putString("from", from)
                Analytics.logEvent(bundle, "view_rate_click1")
            } else if (starCount == 5) {
                Analytics.logFiveStars(from)
            }
            if (starCount != 5 && starCount > 0) {
                Analytics.logNotFiveStars(from)
                val bundle = Bundle()
                bundle.putString("from", from)
                EventAgent.logEvent(context, "view_rate_no_click5", bundle)
            }
            if (starCount >= 5) {
                Analytics.logRateClick(from)
                AppLauncher.openPlayStore(context, "video.downloader.videodownloader.tube")
            } else {
                Analytics.logCancelClick(from)
                FeedbackActivity.FeedbackLauncher.start(context, starCount, null)
            }
            DialogHelper.dismiss(this)
        } else {
            DialogHelper.dismiss(this)
        }
    }

    override fun onStart() {
        super.onStart()

        window?.let { window ->
            val dm = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getMetrics(dm)
            // The width is 88% of the display width; for example, 1080 px becomes 950 px after
            // truncation. The height wraps the content.
            window.setLayout((dm.widthPixels * 0.88).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Cancelling the old animator first keeps two pulses from running on the button when
        // onStart runs again after onStop.
        animator?.cancel()
        val view = findViewById<AppCompatTextView>(R.id.buttonText)
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.anim_scale_up_down)
        // The inflated animator has no target until setTarget binds it to the button.
        animator.setTarget(view)
        animator.start()
        this.animator = animator
    }

    override fun onStop() {
        super.onStop()
        // Stops the pulse while the dialog is hidden; onStart inflates a fresh one.
        animator?.cancel()
    }
}

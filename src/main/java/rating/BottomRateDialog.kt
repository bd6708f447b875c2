/*
 * A bottom-anchored rating prompt with two actions. The cancel icon records a zero-star result and
 * opens the feedback screen. The title text records five stars and calls
 * AppLauncher.openPlayStore. Both paths store the star count under "sp_key_last_star_count"
 * through PrefsHelper, log to Analytics with the from tag, then dismiss through DialogHelper. init
 * sets the layout and click listeners so the views exist before any click, and onStart pins the
 * window to full width at the bottom of the screen.
 */
package rating

import analytics.Analytics
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.media.DialogHelper
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import app.media3.AppLauncher
import app.common.PrefsHelper

/**
 * from is passed to the Analytics calls as the source tag for whichever action is taken.
 */
class BottomRateDialog(context: Context, type: String, val from: String) :
    Dialog(context, R.style.DialogTheme), View.OnClickListener {

    init {
        setContentView(R.layout.rating_subtitle)
        // The message string is formatted with the app name as its argument.
        findViewById<AppCompatTextView>(R.id.message_text)
            .text = context.getString(R.string.a14, context.getString(R.string.app_name))

        findViewById<AppCompatImageView>(R.id.click_cancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.title_text).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val valueOf = view?.id
        when (valueOf) {
            R.id.click_cancel -> {
                Analytics.logNotFiveStars(from)
                Analytics.logStars(0)
                Analytics.logCancelClick(from)
                // Storing 0 keeps ScoreCheckObserver's "last star count below 1" check passing, so
                // this choice alone does not stop later prompts.
                PrefsHelper.putInt2(context, 0, "sp_key_last_star_count")
                FeedbackActivity.FeedbackLauncher.start(context, 0, null)
                DialogHelper.dismiss(this)
            }
            R.id.title_text -> {
                Analytics.logStars(5)
                Analytics.logRateClick(from)
                PrefsHelper.putInt2(context, 5, "sp_key_last_star_count")
                // A positive value under this key makes ScoreCheckObserver skip all later rating
                // prompts.
                PrefsHelper.putLong2(context,
                    "sp_key_five_stars_version_code",
                    337L)
                Analytics.logFiveStars(from)
                AppLauncher.openPlayStore(context, "video.downloader.videodownloader.tube")
                DialogHelper.dismiss(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Back press and outside touches cannot close this dialog, so only the two click targets
        // dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
        }
    }
}

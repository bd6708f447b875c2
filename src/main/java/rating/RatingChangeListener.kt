/*
 * Handles star picks in LottieRateDialog. The float rating is truncated to an int. Any value below
 * 5 hides the title, logs and stores the count, opens the feedback screen with it and dismisses
 * the dialog. A 5 only shows the title text, so the user can tap it to rate.
 */
package rating

import analytics.Analytics
import android.content.Context
import android.view.View
import android.widget.RatingBar
import app.media.DialogHelper
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import app.common.PrefsHelper

class RatingChangeListener(
    private val dialog: LottieRateDialog,
    private val context: Context
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, f: Float, fromUser: Boolean) {
        // Truncation drops fractions; for example, 4.5 becomes 4 and takes the feedback route.
        val star = f.toInt()
        if (star < 5) {
            dialog.binding.titleText.visibility = View.INVISIBLE
            Analytics.logStars(star)
            Analytics.logRateClick(dialog.from)
            PrefsHelper.putInt2(context, star, "sp_key_last_star_count")
            if (star == 5) {
                PrefsHelper.putLong2(context,
                    "sp_key_five_stars_version_code",
                    337L)
            }
            FeedbackActivity.FeedbackLauncher.start(context, star, null)
            DialogHelper.dismiss(dialog)
        } else {
            dialog.binding.titleText.visibility = View.VISIBLE
        }
    }
}

/*
 * A cancelable rating dialog that plays a Lottie intro and then crossfades to a star bar. show()
 * starts the animation, and when the animation ends or is canceled it reveals the bar and calls
 * showRatingBar. showRatingBar runs two 200 ms alpha animators, with HandVisibleListener and
 * LottieHideListener finishing each one. Star picks go to RatingChangeListener, which reads
 * binding and from, while the close icon and title text are handled in onClick. shown records that
 * show() ran, so ScoreCheckObserver can avoid opening a second dialog.
 */
package rating

import analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.RatingLottieBaseBinding
import app.media.DialogHelper
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import app.media3.AppLauncher
import app.common.PrefsHelper

class LottieRateDialog(context: Context, type: String, val from: String) :
    Dialog(context, R.style.DialogTheme), View.OnClickListener {

    /**
     * Set to true in show(); ScoreCheckObserver reads it through ScoreStrategy.currentDialog.
     */
    var shown: Boolean = false
    /**
     * Inflated eagerly with no parent, so init can pass its root to setContentView and the
     * listener classes can reach the views through this field.
     */
    val binding: RatingLottieBaseBinding = DataBindingUtil.inflate<RatingLottieBaseBinding>(
        LayoutInflater.from(context),
        R.layout.dialog_gp_star,
        null,
        false,
        null
    )

    init {
        setContentView(binding.root)

        // The "down_new_play" scene, which ScoreStrategy uses for this dialog, gets its own
        // subtitle; any other type gets a subtitle formatted with the app name.
        binding.subtitleText.text = if (type == "down_new_play") {
                context.getString(R.string.a02)

        } else {
            context.getString(R.string.a56, context.getString(R.string.app_name))
        }

        binding.imageIcon.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        // RatingChangeListener also shows or hides titleText depending on the chosen star count.
        binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(this, context)
    }


    override fun onClick(view: View?) {
        val valueOf = view?.id
        when (valueOf) {
            binding.imageIcon.id -> {
                Analytics.logNotFiveStars(from)
                Analytics.logCancelClick(from)
                // Unlike the other actions, this one stores no star count, only a click_cancel
                // flag in common_sp.
                App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean("click_cancel", true)?.apply()
                DialogHelper.dismiss(this)
            }
            binding.titleText.id -> {
                Analytics.logStars(5)
                Analytics.logRateClick(from)
                // Writing 5 and a positive version code makes ScoreCheckObserver's checks fail, so
                // later prompts are skipped.
                PrefsHelper.putInt2(context, 5, "sp_key_last_star_count")
                PrefsHelper.putLong2(context,
                    "sp_key_five_stars_version_code",
                    337L)
                Analytics.logFiveStars(from)
                AppLauncher.openPlayStore(context, "video.downloader.videodownloader.tube")
                DialogHelper.dismiss(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the intro animation
        binding.lottieView.cancelAnimation()
        // Also cancels and clears any view animation on the rating bar when the dialog leaves the
        // window.
        binding.ratingBar.apply {
            animation?.cancel()
            animation = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Unlike BottomRateDialog, this dialog can be closed by back press or an outside touch.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        shown = true
        val binding = this.binding
        binding.lottieView.playAnimation()
        val lottie = binding.lottieView
        // Reveal the rating bar once the intro animation is over
        lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            // End and cancel run the same reveal, so the bar still appears if the intro is cut
            // short.
            override fun onAnimationEnd(p0: Animator) {
                binding.ratingBar.visibility = View.VISIBLE
                showRatingBar(this@LottieRateDialog)
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.ratingBar.visibility = View.VISIBLE
                showRatingBar(this@LottieRateDialog)
            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
        // The dismiss listener is installed here rather than in init, so it is attached only once
        // the dialog has been shown.
        setOnDismissListener(LottieDismissListener(this))
    }


    companion object {
        /**
         * Both animators start together, so the bar fades from 0 to 1 while the Lottie view fades
         * from 1 to 0 over the same 200 ms. Their listeners then show imageThumb and remove the
         * Lottie view from layout.
         */
        fun showRatingBar(dialog: LottieRateDialog) {
            val binding = dialog.binding
            val ratingBarAnimator =
                ObjectAnimator.ofFloat(binding.ratingBar, "alpha", 0f, 1f)
            ratingBarAnimator.setDuration(200)
            ratingBarAnimator.addListener(HandVisibleListener(dialog))
            ratingBarAnimator.start()
            val lottieAnimator =
                ObjectAnimator.ofFloat(binding.lottieView, "alpha", 1f, 0f)
            lottieAnimator.setDuration(200)
            lottieAnimator.addListener(LottieHideListener(dialog))
            lottieAnimator.start()
        }
    }
}

/*
 * Full-screen guide dialog that walks through four numbered steps. showStep switches which
 * animation view is visible, moves the highlight view to a step-specific position, logs a per-step
 * event and sets a numbered HTML message. GuideAnimatorListener calls showStep with currentStep
 * when an animation ends, so currentStep must be set first. binding is filled in from outside, and
 * no step does anything while it is null. Showing the dialog also marks the welcome guide as
 * shown.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import app.databinding.AnimatedStatusBinding
import app.guide.GuideProvider
import app.util3.EventAgent
import free.video.downloader.converter.music.R
import logging.Logger2
import network.monitor.StepEvent
import textutil.TextWrapper

@SuppressLint("ClickableViewAccessibility")
class GuideDialog2(context: Context, themeResId : Int) : Dialog(context, themeResId) {
    var binding: AnimatedStatusBinding? = null
    /**
     * The step to show next, from 1 to 4. With 0 or any other value, showStep only logs.
     */
    var currentStep: Int = 0

    var downX = 0f
    var downY = 0f
    var isDragging = false

    companion object {
        @JvmField
        val step1Margins = arrayOf(36, 32, 184, 56)
        val step2Margins = arrayOf(83, 124, 143, 177)
        val step3Margins = arrayOf(155, 100, 211, 156)
    }

    fun showStep(step: Int) {
        Logger2.debug(StepEvent(step, 1))
        binding?.also {
            val title = it.titleText
            val message = it.messageText
            val subTitle = it.subtitleText
            val animation1 = it.startAnimation
            val animation2 = it.pauseAnimation
            val animation3 = it.stopAnimation
            val animation4 = it.resumeAnimation

            // Steps 1 and 2 show the stop and pause animations respectively, and the title is
            // visible only on step 1.
            when(step) {
                1 -> {
                    EventAgent.logEvent(context, "guide_b_step1", null)

                    animation1.visibility = View.VISIBLE
                    // The margins are given as half-units, doubled, then converted to px with +0.5
                    // rounding. At density 2.0, 55 * 2 * 2 + 0.5 = 220.5 gives a left margin of
                    // 220, and 10 * 2 * 2 + 0.5 = 40.5 gives a top margin of 40.
                    setHighlightMargins(
                        (55 * 2 * context.resources.displayMetrics.density + .5f).toInt(),
                        (10 * 2 * context.resources.displayMetrics.density + .5f).toInt()
                    )

                    animation3.visibility = View.VISIBLE
                    animation2.visibility = View.GONE
                    animation4.visibility = View.GONE
                    // Progress 0 restarts the step's animation from its first frame.
                    animation3.progress = 0f

                    val messageValue = context.resources.getString(R.string.guide_msg_1)
                    // The message is prefixed with its step number, giving "1. " followed by
                    // guide_msg_1.
                    val html = String.format("%d", 1) + ". " +  messageValue
                    val textHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

                    message.text = textHtml

                    // INVISIBLE keeps the subtitle's space in the layout, unlike GONE.
                    subTitle.visibility = View.INVISIBLE
                    title.visibility = View.VISIBLE
                }
                2 -> {
                    EventAgent.logEvent(context, "guide_b_step2", null)

                    animation1.visibility = View.VISIBLE
                    setHighlightMargins(
                        (41 * 2 * context.resources.displayMetrics.density + .5f).toInt(),
                        (62 * 2 * context.resources.displayMetrics.density + .5f).toInt()
                    )

                    animation3.visibility = View.GONE
                    animation2.visibility = View.VISIBLE
                    animation4.visibility = View.GONE
                    animation2.progress = 0f

                    val messageValue = context.resources.getString(R.string.guide_msg_2)
                    // guide_msg_2 is used as a format string whose argument is the download button
                    // label wrapped in bold font-color tags, which Html.fromHtml turns into styled
                    // text. If the string has no placeholder, the label is dropped.
                    val p = String.format(
                        messageValue, TextWrapper.wrap(
                            "<b><font color='#1FAD71'>",
                            context.resources.getString(R.string.btn_download_now),
                            "</font></b>"
                        )
                    )
                    val html = String.format("%d", 2) + ". " +  p
                    val textHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

                    message.text = textHtml

                    subTitle.visibility = View.INVISIBLE
                    title.visibility = View.GONE
                }
                3 -> {
                    EventAgent.logEvent(context, "guide_b_step3", null)

                    animation1.visibility = View.VISIBLE
                    setHighlightMargins(
                        (78 * 2 * context.resources.displayMetrics.density + .5f).toInt(),
                        (52 * 2 * context.resources.displayMetrics.density + .5f).toInt()
                    )

                    // Step 3 plays the resume animation from its start, and step 4 reuses the same
                    // view at its end.
                    animation3.visibility = View.GONE
                    animation2.visibility = View.GONE
                    animation4.visibility = View.VISIBLE
                    animation4.progress = 0f

                    var messageValue = context.resources.getString(R.string.guide_msg_3)
                    val p = String.format(
                        messageValue, TextWrapper.wrap(
                            "<b><font color='#1FAD71'>",
                            context.resources.getString(R.string.btn_start),
                            "</font></b>"
                        )
                    )
                    val html = String.format("%d", 3) + ". " +  p
                    val textHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

                    message.text = textHtml

                    subTitle.visibility = View.INVISIBLE
                    title.visibility = View.GONE
                }
                // The last step hides the highlight without repositioning it, and shows the resume
                // animation at its final frame by setting progress to 1.
                4 -> {
                    EventAgent.logEvent(context, "guide_b_step4", null)

                    animation1.visibility = View.GONE
                    animation3.visibility = View.GONE
                    animation2.visibility = View.GONE
                    animation4.visibility = View.VISIBLE
                    animation4.progress = 1f

                    var messageValue = context.resources.getString(R.string.guide_msg_4)
                    val p = String.format(
                        messageValue, TextWrapper.wrap(
                            "<b><font color='#1FAD71'>",
                            context.resources.getString(R.string.btn_start),
                            "</font></b>"
                        )
                    )
                    val html = String.format("%d", 4) + ". " +  p
                    val textHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

                    message.text = textHtml

                    // The subtitle appears only on this step.
                    subTitle.visibility = View.VISIBLE
                    title.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Does nothing unless binding exists and the highlight's layout params support margins.
     * Assigning the params back makes the view apply the new margins.
     */
    fun setHighlightMargins(marginLeft: Int, marginTop: Int) {
        binding?.startAnimation?.apply {
            val layoutParams = layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams)
            {
                layoutParams.leftMargin = marginLeft
                layoutParams.topMargin = marginTop
                this@GuideDialog2.binding?.startAnimation?.layoutParams = layoutParams
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // MATCH_PARENT in both directions makes the window fill the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Touching outside or pressing back dismisses the guide at any step.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun show() {
        super.show()
        // The mark runs after super.show on every call.
        GuideProvider.welcomeGuide.value.markGuideShown()
    }
}

/*
 * Builds the first-run guide dialog, choosing its layout from the remote config value guide_type.
 * Only the exact value guideB gives GuideDialog2. Any other value, including the empty default,
 * gives WelcomeGuideDialog. Each branch inflates its layout and sets it as content, binds it, then
 * wires listeners that receive the dialog itself. Both results pass through configure() before
 * they are returned.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.R
import app.common.RemoteConfigHelper
import app.media.configure
import app.ui.DispatchListener
import app.ui.callbacks.ClickActionListener
import dialog.CallbackAdapter
import dialog.DragTouchListener
import dialog.GuideAnimatorListener
import dialog.GuideDialog2
import dialog.WelcomeGuideDialog
import ui.setSafeClickListener
import androidx.databinding.DataBindingUtil

object GuideDialogFactory {
    fun createGuideDialog(context: Context): Dialog {
        val dialog = if (RemoteConfigHelper.getStringConfig("guide_type", "") == "guideB") {
            GuideDialog2(context, R.style.TransparentDialog).apply {
                // The step is set before anything is wired, and showStep at the end of the block
                // starts from this same value.
                currentStep = 1
                val callback = GuideAnimatorListener(this@apply)
                val view = View.inflate(context, R.layout.layout_operation_guide_b, null)
                setContentView(view)
                binding = DataBindingUtil.bind(view)
                binding?.startAnimation?.playAnimation()
                binding?.subtitleText?.setOnClickListener(ClickActionListener(1, this@apply, context))
                // The stop, pause and resume animations all share one GuideAnimatorListener
                // instance.
                binding?.stopAnimation?.let { it.addAnimatorListener(callback) }
                binding?.pauseAnimation?.let { it.addAnimatorListener(callback) }
                binding?.resumeAnimation?.let { it.addAnimatorListener(callback) }
                binding?.iconImage?.setOnTouchListener(DragTouchListener(this@apply))
                showStep(currentStep)
            }
        } else {
            WelcomeGuideDialog(context, R.style.DialogTheme).apply {
                val view = View.inflate(context, R.layout.layout_welcome_guide, null)
                setContentView(view)
                binding = DataBindingUtil.bind(view)
                binding?.titleText?.setSafeClickListener(CallbackAdapter(this@apply))
                binding?.imageView?.setSafeClickListener(DispatchListener(this@apply, 1))
            }
        }
        dialog.configure()
        return dialog
    }
}

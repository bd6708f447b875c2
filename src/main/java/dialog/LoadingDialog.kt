/*
 * Loading dialog with a retry button. It inflates the network-loading layout, switches to a dark
 * animation when the stored theme preference is the dark theme, and plays the animation on start.
 * Retry dismisses the dialog first and then calls onRetry, while cancelling goes to
 * SourceInfoEvent.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import app.databinding.LoadingBinding
import app.functions.NullaryFunction
import app.media.DialogHelper
import androidx.databinding.DataBindingUtil
import free.video.downloader.converter.music.R
import ui.setSafeClickListener

class LoadingDialog(context: Context) : Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog) {
    var onRetry : NullaryFunction<Unit>? = null
    val binding: LoadingBinding?

    init {
        val view = View.inflate(context, R.layout.dialog_network_loading, null)
        setContentView(view)
        binding = DataBindingUtil.bind(view)
        // Reads the theme id saved under "theme" in base_sp, defaulting to the light theme, so
        // with nothing stored the default animation stays.
        val theme = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE).getInt("theme", R.style.AppThemeMaterial_Light)
        val isDark = theme == R.style.AppThemeMaterial
        if (isDark) {
            binding?.loadingAnimation?.setAnimation("network_loading_dark.json")
        }

        setOnCancelListener(SourceInfoEvent(this))

        binding?.retryButton?.setSafeClickListener {
            DialogHelper.dismissSafely(this)
            onRetry?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.setWindowAnimations(R.style.AlertDialogAnimation)
        // Touches outside are ignored, but back still cancels, which reaches the SourceInfoEvent
        // listener.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        window?.setWindowAnimations(R.style.AlertDialogAnimation)
        binding?.loadingAnimation?.playAnimation()
    }
}

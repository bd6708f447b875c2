package rating

import android.content.DialogInterface

/**
 * Releases ScoreStrategy's hold on a dismissed Lottie dialog, so it no longer blocks a later prompt.
 */
class LottieDismissListener(private val dialog: LottieRateDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        if (ScoreStrategy.currentDialog === dialog) {
            ScoreStrategy.currentDialog = null
        }
    }
}

package listeners

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.synerix.android.dynamic.SplitProvider

/** The provider's one listener for split install state updates. */
class SplitInstallListener(val provider: SplitProvider) : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
    }
}

package app.ui2

import android.view.View
import app.base.BaseActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as SystemInsets

/**
 * self must be a BaseActivity for onApplyInsets and a Player for invoke; any other type
 * throws ClassCastException.
 */
class InsetsPaddingListener(val self: Any?) : ListenerSet.Event<Player.Listener>, InsetsListener {
    override fun onApplyWindowInsets(v: View, insets: SystemInsets): SystemInsets {
        val activity = self as BaseActivity
        // Inset type mask of the insets applied as padding
        val systemInsets = insets.getInsets(519)
        // The downloading activity gets no top padding, while bottom padding always follows the
        // inset.
        v.setPadding(0,
            if (activity.isDownloadingActivity()) {
                0
            } else systemInsets.top, 0, systemInsets.bottom
        )
        return SystemInsets.CONSUMED
    }

    override fun invoke(p1: Player.Listener) {
        val player = self as Player
        p1.onShuffleModeEnabledChanged(player.shuffleModeEnabled)
    }
}

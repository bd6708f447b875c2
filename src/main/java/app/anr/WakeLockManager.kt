/*
 * Acquires mWakeLock with a 30-minute timeout (1000 × 60 × 30 ms) when on, and releases it when
 * off. Both calls are skipped while it is null.
 */
package app.anr

import android.os.PowerManager
import android.util.Log

class WakeLockManager{
    var mPowerManager: PowerManager? = null
    var mWakeLock: PowerManager.WakeLock? = null

    fun setStayAwake(on: Boolean) {
        Log.d("WakeLockManager", "setStayAwake: $on")
        if (on) {
            mWakeLock?.acquire(1000 * 60 * 30L)
        } else {
            mWakeLock?.release()
        }
    }


}

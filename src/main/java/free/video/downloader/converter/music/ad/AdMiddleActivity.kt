/*
 * Shows the loading layout as a short pass-through screen, then closes itself after one second
 * with no exit animation.
 */
package free.video.downloader.converter.music.ad

import app.base.BaseActivity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import free.video.downloader.converter.music.R

class AdMiddleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading)
        // The delay is posted to the main looper, so finish runs on the UI thread after 1000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
            overridePendingTransition(0, 0)
        }, 1000)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

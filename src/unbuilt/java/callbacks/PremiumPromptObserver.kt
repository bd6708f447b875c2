/*
 * Opens the in-app purchase page when a positive count reaches the configured threshold for a
 * non-premium user. The display time is stored in common_sp so that later counts respect the
 * configured frequency in days.
 */
package callbacks

import android.content.Context
import androidx.lifecycle.Observer
import billing.core.BillingDataSource
import free.video.downloader.converter.music.main.MainActivity
import app.common.SessionHelper
import premium.PremiumConfigHolder
import java.util.concurrent.TimeUnit

class PremiumPromptObserver(val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(arg: Any?) {
        val count = (arg as Int)
        if (count > 0 && !BillingDataSource.isPremium()) {
            val config = (PremiumConfigHolder.premiumConfig.value)
            val context = config.context
            val threshold = config.threshold
            val frequency = config.frequency
            // A threshold below 1 never triggers; for example, a threshold of 3 triggers for
            // counts of 3 or more.
            val beyondThreshold = (1 <= threshold && threshold <= count)
            // A frequency of 0 means the prompt is shown only once
            val needRecord = beyondThreshold && run {
                val lastTime = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getLong("premium_last_display_time", 0L)
                // With frequency 2, the prompt repeats only after more than 172,800,000 ms have
                // passed since the stored time.
                if (frequency == 0) lastTime == 0L else System.currentTimeMillis() - lastTime > TimeUnit.DAYS.toMillis((frequency.toLong()))
            }
            if (needRecord) {
                val time = System.currentTimeMillis()
                // The time is saved before the page opens, so the next count is gated even if the
                // page never appears.
                context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putLong("premium_last_display_time", (time)).apply()
            }
            if ((needRecord)) {
                SessionHelper.openIapPage((activity), "random")
            }
        }
    }

}

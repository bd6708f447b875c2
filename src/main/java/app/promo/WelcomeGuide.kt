/*
 * Tracks whether the welcome guide was shown: the LiveData starts from a stored preference flag,
 * and markGuideShown sets both.
 */
package app.promo

import android.content.Context
import androidx.lifecycle.MutableLiveData

class WelcomeGuide(val context: Context) {
    val guideShown = MutableLiveData(
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getBoolean("has_welcome_guide_showed_new", false)
    )
    fun markGuideShown(){
        // Assigning value must happen on the main thread.
        guideShown.value = true
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("has_welcome_guide_showed_new", true)
            .apply()
    }
}

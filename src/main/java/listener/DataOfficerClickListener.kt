package listener

import android.app.Activity
import android.view.View

/** The back button of the data protection officer screen: closes [activity]. */
class DataOfficerClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

package callbacks

import android.app.Activity
import android.view.View

/** The back arrow of a screen: closes [activity]. [kind] 0 is the link screen's arrow. */
class BackClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

package privacy

import android.content.DialogInterface
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity

/** The positive button of the clear-data confirmation: clears the app's cache and web storage. */
class ClearDataConfirmListener(private val activity: PrivacyManageActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PrivacyManager.doClearCache(activity)
    }
}

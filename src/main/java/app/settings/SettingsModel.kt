package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the settings screen that its layout binds: whether the user is a paying user, whether
 * notifications are on, whether the Wi-Fi-only switch is shown, and whether saving to the album is
 * on. The screen fills them when it loads; an unset value reads as false.
 */
class SettingsModel : ViewModel() {
    val isPaidUserRes = MutableLiveData<Boolean>()
    val isNotifyEnableRes = MutableLiveData<Boolean>()
    val isShowWifiOnlyRes = MutableLiveData<Boolean>()
    val albumLiveData = MutableLiveData<Boolean>()
}

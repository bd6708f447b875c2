package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a screen with a banner ad area, bound by its layouts: [size] is the count the screen's
 * indicator shows (a progress view or divider that is visible while it is above 0).
 */
class BannerAdState : ViewModel() {
    @JvmField
    val size = MutableLiveData<Int>()
}

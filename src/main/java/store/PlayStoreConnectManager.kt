package store

import androidx.lifecycle.MutableLiveData

/** Publishes the response code of each billing setup attempt. */
class PlayStoreConnectManager {
    @JvmField
    val connectResult = MutableLiveData<Int>()
}

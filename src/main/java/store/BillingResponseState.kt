package store

import androidx.lifecycle.MutableLiveData

/** The response code of the last purchase update. */
class BillingResponseState {
    @JvmField
    val responseCode = MutableLiveData<Int>()
}

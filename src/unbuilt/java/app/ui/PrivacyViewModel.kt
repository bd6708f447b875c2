package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.b0_2
import d0.i_2
import settings.PrivacySettings

class PrivacyViewModel : b0_2() {

    val loadingState = MutableLiveData<Boolean>(false)

    /**
     * Starts as the inverse of isRestricted, read once at construction.
     */
    val preferences = i_2(!PrivacySettings.isRestricted())

}

package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.b0_2
import settings.PrivacySettings
import androidx.databinding.ObservableBoolean

class PrivacyViewModel : b0_2() {

    val loadingState = MutableLiveData<Boolean>(false)

    /**
     * Starts as the inverse of isRestricted, read once at construction.
     */
    val preferences = ObservableBoolean(!PrivacySettings.isRestricted())

}

/*
 * Holds LiveData and observable flags for the privacy screen.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import settings.PrivacySettings
import androidx.databinding.ObservableBoolean

class PrivacyViewModel : ViewModel() {

    val loadingState = MutableLiveData<Boolean>(false)

    val scopeState = MutableLiveData<Boolean>()

    /**
     * Read once at construction; true when the settings are not restricted.
     */
    val preferences = ObservableBoolean(!PrivacySettings.isRestricted())

}

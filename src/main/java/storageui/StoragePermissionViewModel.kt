package storageui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the storage permission screen: whether the storage permission is held. */
class StoragePermissionViewModel : ViewModel() {
    @JvmField
    val permissionGranted = MutableLiveData<Boolean>()
}

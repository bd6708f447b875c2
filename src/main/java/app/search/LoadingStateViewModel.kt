/*
 * Holds a single observable loading flag, starting false, for screens to toggle.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingStateViewModel : ViewModel() {
    val loading = MutableLiveData(false)
}

/*
 * Holds one observable String, null until first set, kept across configuration changes.
 */
package app.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StringViewModel : ViewModel() {

    val text = MutableLiveData<String>()

}

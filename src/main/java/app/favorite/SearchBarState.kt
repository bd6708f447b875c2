/*
 * Shared observable flag that tells observers whether the search bar should be visible.
 */
package app.favorite

import androidx.lifecycle.MutableLiveData

object SearchBarState {
    val searchBarVisible = MutableLiveData<Boolean>()
}

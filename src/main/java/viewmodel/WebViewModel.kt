package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uievent.WebUiEvent

/** State of the browser page shared with its activity: home/web switch, tabs, navigation. */
class WebViewModel : ViewModel() {
    /** Whether the home page (not a web page) is shown. */
    val isHomeShowing = MutableLiveData(true)

    /** Whether the current page is on a restricted site. */
    val isSensitiveSite = MutableLiveData(false)

    /** Number of open tabs. */
    val labelCount = MutableLiveData(0)

    val canGoBack = MutableLiveData(false)
    val canGoForward = MutableLiveData(false)

    private val _uiEvent = MutableLiveData<WebUiEvent>()
    val uiEvent: LiveData<WebUiEvent> = _uiEvent

    fun sendEvent(event: WebUiEvent) {
        _uiEvent.value = event
    }
}

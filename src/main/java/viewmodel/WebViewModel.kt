package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uievent.WebUiEvent
import web.model.WebFragmentModel

/**
 * State of the browser page shared with its activity: home/web switch, tabs, navigation. It is the page
 * binding's model ([WebFragmentModel]) with the members the fragment adds.
 */
class WebViewModel : WebFragmentModel() {
    /** Whether the home page (not a web page) is shown: the binding's [isHomeVisible]. */
    val isHomeShowing: MutableLiveData<Boolean> get() = isHomeVisible

    /** Whether the current page is on a restricted site. */
    val isSensitiveSite = MutableLiveData(false)

    /** Number of open tabs. */
    val labelCount = MutableLiveData(0)

    val canGoForward = MutableLiveData(false)

    private val _uiEvent = MutableLiveData<WebUiEvent>()
    val uiEvent: LiveData<WebUiEvent> = _uiEvent

    fun sendEvent(event: WebUiEvent) {
        _uiEvent.value = event
    }
}

/*
 * Holds the web screen's UI state as LiveData and forwards URL actions to observers through a
 * shared flow. canGoBack is recomputed whenever home visibility or the download flag changes, and
 * hasDownloads is driven from isBackEnabled through a mapper. sendHomeEvent emits in
 * viewModelScope; with the default unbuffered flow, an event sent while nothing collects is
 * dropped.
 */
package web.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorite.WebSiteReposity
import com.synerix.android.downloader.NovaDownloader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import action.UrlAction
import logging.Logger2
open class WebFragmentModel : ViewModel() {
    override fun onCleared() {

    }

    val isLoading = MutableLiveData(false)
    val isHomeVisible = MutableLiveData(true)
    val downloadCount = NovaDownloader.downloadRecordManager.downloadCount
    val isWebPageVisible = WebSiteReposity.sitesLoaded
    val isDownloadEnabled = MutableLiveData(false)
    val isBackEnabled = MutableLiveData(false)
    val canGoBack =
        MediatorLiveData<Boolean>().apply {
            addSource(isHomeVisible, CanGoBackMapper(this@WebFragmentModel))
            // Any change to isDownloadEnabled recomputes canGoBack through refreshButtonState.
            addSource(isDownloadEnabled, CallbackAdapter(this@WebFragmentModel, CallbackAdapter.K_REFRESH_BUTTONS)::invoke)
        }

    val hasDownloads =
        MediatorLiveData<Boolean>().apply {
            addSource(isBackEnabled, HasDownloadsMapper(this@WebFragmentModel))
        }
    val pageProgress = MutableLiveData(0)
    private val homeEventFlow = MutableSharedFlow<UrlAction>()
    val urlActions = homeEventFlow.asSharedFlow()
    fun sendHomeEvent(event: UrlAction) {
        viewModelScope.launch {
            homeEventFlow.emit(event)
        }
    }

    /**
     * canGoBack is false only when home is showing and downloading is off; null values count as
     * false, e.g. home=true with download=null gives false. Each call logs both inputs first.
     */
    fun refreshButtonState() {
        val isHome = isHomeVisible.value ?: false
        val isDownload = isDownloadEnabled.value ?: false
        Logger2.instance.log(HomeVisibilityEvent(isHome, isDownload))
        if (!isHome) {
            canGoBack.value = true
        } else if (isHome && isDownload) {
            canGoBack.value = true
        } else {
            canGoBack.value = false
        }
    }
}

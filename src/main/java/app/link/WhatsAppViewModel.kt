/*
 * Owns the page repository, which is created lazily on first access to statusFlow.value. It also
 * owns two DownloadFlowHolders on viewModelScope that share one sort-order flow starting at
 * DownloadTime.
 */
package app.link

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import status.savedb.StatusSortOrder
import app.media.files.DownloadFlowHolder
import app.media.files.PageRepository

class WhatsAppViewModel : ViewModel() {

    val statusFlow = lazy { PageRepository() }

    private val flow = MutableStateFlow(StatusSortOrder.DownloadTime)
    val statusSource = DownloadFlowHolder(viewModelScope, "status", flow)
    val savedSource = DownloadFlowHolder(viewModelScope, "saved", flow)

    fun loadStatus(uri: Uri?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null uri reloads the repository; otherwise pages are fetched from that uri.
            uri?.let { statusFlow.value.fetchPages(it) } ?: statusFlow.value.reload()
        }
    }
}

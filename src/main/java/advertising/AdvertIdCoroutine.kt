package advertising

import app.advertising.AdvertisingIdProvider
import app.advertising.SettingsAdvertisingIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the advertising id off the main thread: from the ads identifier client first, then
 * from the secure settings; [AdvertisingInfo.DEFAULT] when neither gives an id.
 */
class AdvertIdCoroutine {
    suspend fun fetch(): AdvertisingInfo = withContext(Dispatchers.IO) {
        AdvertisingIdProvider().fetch()?.takeIf { it.advertisingId.isNotEmpty() }
            ?: SettingsAdvertisingIdProvider().fetch()?.takeIf { it.advertisingId.isNotEmpty() }
            ?: AdvertisingInfo.DEFAULT
    }
}

/*
 * Holds a VIP flag, an App reference and a LiveData seeded once from the flag; later assignments
 * to isVip don't update vipState.
 */
package app.ad

import androidx.lifecycle.MutableLiveData
import free.video.downloader.converter.music.App

object AdStatus {
    var isVip: Boolean = false

    init {
        // Created but not kept anywhere.
        MutableLiveData(true)
    }

    val vipState = MutableLiveData(isVip)

    var app: App? = null
}

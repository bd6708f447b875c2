// Stand-in for the Play in-app update SDK (com.google.android.play:app-update), which can't be had here.
// Only the members the app calls; no install ever runs, so no state is ever delivered.
package com.google.android.play.core.install

class InstallState(
    private val status: Int,
    private val bytesDownloaded: Long = 0L,
    private val totalBytesToDownload: Long = 0L,
) {
    fun installStatus(): Int = status

    fun bytesDownloaded(): Long = bytesDownloaded

    fun totalBytesToDownload(): Long = totalBytesToDownload
}

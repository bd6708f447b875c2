/*
 * requestAccess calls performAccess only when isGranted reports false; any Throwable it throws is
 * printed and shown as a short toast instead of propagating.
 */
package app.storage.access

import android.widget.Toast
import free.video.downloader.converter.music.App
import app.toast.ToastUtils

interface StorageAccessTask {
    fun isGranted(): Boolean
    fun performAccess()
    fun requestAccess() {
        if (!isGranted()) {
            try {
                performAccess()
            }
            catch (ex: Throwable) {
                ex.printStackTrace()
                ToastUtils.showSafely(Toast.makeText(App.instance, "Sorry, something is wrong", Toast.LENGTH_SHORT))
            }
        }
    }
}

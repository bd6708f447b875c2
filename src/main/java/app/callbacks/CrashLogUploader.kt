/*
 * Logs an ANR report and uploads its UTF-8 bytes to remote storage under anr/<app version>/<random
 * UUID>. Reports are grouped by version, and each upload gets its own name.
 */
package app.callbacks

import logging.Logger2
import free.video.downloader.converter.music.App
import app.media3.TaskCompleteListener
import app.media3.TaskFailureListener
import app.media3.StorageHolder
import app.media3.SuccessHandler
import app.media3.TaskCanceledListener
import app.anr.VersionUtil
import app.util3.EventAgent
import java.io.File
import java.util.UUID

class CrashLogUploader(val app: App) : (String) -> Unit {
    override fun invoke(p1: String) {
        Logger2.log { "anr: $p1" }
        StorageHolder.storage.run {
            val bytes = p1.toByteArray(Charsets.UTF_8)
            val path = "anr" + File.separator + VersionUtil.getAppVersion(app)
            val name = UUID.randomUUID().toString()
            Logger2.log { "upload $path/$name, size: ${bytes.size}" }
            try {
                // Upload results arrive later through the attached listeners. The catch only
                // handles exceptions thrown while starting the upload, and these are logged,
                // printed and recorded as errors.
                reference.child(path).child(name).putBytes(bytes)
                    .addOnSuccessListener(SuccessHandler()::invoke)
                    .addOnCanceledListener(TaskCanceledListener())
                    .addOnCompleteListener(TaskCompleteListener())
                    .addOnFailureListener(TaskFailureListener())
            } catch (e: Exception) {
                Logger2.log { "upload failed: $e" }
                e.printStackTrace()
                EventAgent.recordError(e, null)
            }
        }
    }
}

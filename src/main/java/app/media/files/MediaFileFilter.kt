/*
 * Lets File.listFiles keep only the files that isSupportedMediaFile accepts.
 */
package app.media.files

import whatsapp.media.isSupportedMediaFile
import java.io.File
import java.io.FileFilter

class MediaFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        return isSupportedMediaFile(pathname)
    }
}

/*
 * Exception carrying an optional message for a failed file save.
 */
package free.video.downloader.converter.music.linkparse.whatsapp.save.exception

class FileSaveException(message: String?): Exception(message)

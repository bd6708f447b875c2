/*
 * Base exception for player errors; its one nested case carries the message "NoAudio".
 */
package free.video.downloader.converter.music.exception

abstract class PlayerException(message: String) : Exception(message) {
    data object NoAudioException : PlayerException("NoAudio")
}

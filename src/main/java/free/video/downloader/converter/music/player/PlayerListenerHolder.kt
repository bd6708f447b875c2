/*
 * An abstract VideoPlayer base that adds only six nullable, overridable listener slots, all null
 * until assigned; every VideoPlayer method is left to subclasses.
 */
package free.video.downloader.converter.music.player

abstract class PlayerListenerHolder : VideoPlayer {
    open var preparedListener: VideoPlayer.OnPreparedListener? = null
    open var completionListener: VideoPlayer.OnCompletionListener? = null
    open var seekCompleteListener: VideoPlayer.OnSeekCompleteListener? = null
    open var videoSizeChangedListener: VideoPlayer.OnVideoSizeChangedListener? = null
    open var errorListener: VideoPlayer.OnErrorListener? = null
    open var timedTextListener: VideoPlayer.OnTimedTextListener? = null
}

/*
 * Implements the empty OnMediaEventListener marker; VideoPlayerView installs one as the base
 * player's media event listener.
 */
package free.video.downloader.converter.music.player

class NoOpMediaEventListener : VideoPlayer.OnMediaEventListener

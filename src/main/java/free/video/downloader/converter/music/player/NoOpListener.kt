/*
 * Implements VideoPlayer.OnMediaEventListener with no members, so every callback uses the
 * interface's own defaults.
 */
package free.video.downloader.converter.music.player

internal class NoOpListener : VideoPlayer.OnMediaEventListener

package app.player

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import logging.Logger2
import app.messages.LogMessage
import free.video.downloader.converter.music.player.VidmaVideoActivity
import java.io.File
import java.io.FileInputStream

/**
 * Reads the local playlist file at uri.path and keeps it on the activity only when it parses to a
 * media playlist.
 */
internal class PlayCacheCoroutine(private val uri: Uri, private val activity: VidmaVideoActivity) {
    fun start() {
        // Failures while reading or parsing the cached playlist are ignored
        runCatching {
            // A null path throws inside runCatching, so nothing is stored; use closes the stream
            // even when parsing fails.
            FileInputStream(File(uri.path!!)).use {
                val playlist = HlsPlaylistParser().parse(uri, it)
                if (playlist is HlsMediaPlaylist) {
                    Logger2.log(LogMessage(playlist, 1))
                    activity.hlsPlaylist = playlist
                }
            }
        }
    }
}

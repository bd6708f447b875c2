/*
 * Plays one media file or URL, passed as the "path" string extra, in an ExoPlayer-backed
 * PlayerView with an extended control bar and a playback-speed panel. The player is built in
 * initializePlayer and torn down in releasePlayer. On SDK above 23 that pairing follows
 * onStart/onStop, and at or below 23 it follows onResume/onPause. updatePlaybackState copies
 * play-when-ready, item index and position into fields before each release, so the next
 * initialization or the saved instance state can resume there. Tapping the speed label swaps the
 * control bar for the speed panel, and the panel's dismiss listener swaps them back; speed changes
 * are echoed into that label through Player.Listener.
 */
package com.synerix.android.player

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.synerix.android.player.view.ChangePlaySpeedView
import com.synerix.android.player.view.PlayExtControlView
import free.video.downloader.converter.music.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.Util

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

class PlayerActivity : AppCompatActivity(), PlayerControlView.VisibilityListener, Player.Listener {

    companion object {
        const val NO_VALUE = 0

        /**
         * Runs once when the class is first loaded and installs a process-wide CookieManager as
         * the default CookieHandler, so HttpURLConnection requests keep cookies between requests;
         * ACCEPT_ORIGINAL_SERVER rejects cookies whose domain does not match the sending host.
         */
        init {
            CookieManager().let {
                it.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
                CookieHandler.setDefault(it)
            }
        }

    }

    private var player: SimpleExoPlayer? = null
    private var mediaSource: ProgressiveMediaSource? = null
    /**
     * autoPlay, startWindowIndex and startPositionMs carry the resume point between player
     * instances; C.INDEX_UNSET in startWindowIndex means initializePlayer schedules no seek.
     */
    private var autoPlay = false
    private var startWindowIndex = 0
    private var startPositionMs: Long = 0
    private var videoPath: String? = null

    /**
     * Undoes what the speed label's click handler hides: the control bar becomes visible and
     * PlayerView shows its controller again.
     */
    private val speedDismissListener = object : ChangePlaySpeedView.OnDismissListener {

        override fun onDismiss() {
            findViewById<PlayExtControlView>(R.id.exoControlView).visibility = View.VISIBLE
            findViewById<PlayerView>(R.id.playerView).apply {
                showController()
            }
        }
    }

    // Activity lifecycle
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Read only here; initializePlayer finishes the activity when it is null.
        videoPath = intent.getStringExtra("path")
        findViewById<PlayerView>(R.id.playerView).apply {
            setControllerVisibilityListener(this@PlayerActivity)
            // The error text shown in PlayerView is the exception message, or the error code name
            // when the message is null.
            setErrorMessageProvider(ErrorMessageProvider<PlaybackException> { error ->
                Pair.create(0, error.message ?: error.errorCodeName)
            })
            requestFocus()
        }
        findViewById<ChangePlaySpeedView>(R.id.speedView).apply {
            setPlayerView(findViewById(R.id.playerView))
        }
        // The control bar keeps references to the view and this activity until onDestroy clears
        // them.
        findViewById<PlayExtControlView>(R.id.exoControlView).apply {
            setPlayerView(findViewById(R.id.playerView))
            setActivity(this@PlayerActivity)
        }
        findViewById<ChangePlaySpeedView>(R.id.speedView).apply {
            setOnDismissListener(speedDismissListener)
        }
        findViewById<TextView>(R.id.tv_change_speed).apply {
            setOnClickListener {
                findViewById<PlayExtControlView>(R.id.exoControlView).visibility = View.GONE
                findViewById<PlayerView>(R.id.playerView).hideController()
                findViewById<ChangePlaySpeedView>(R.id.speedView).visibility = View.VISIBLE
            }
        }
        // A recreated activity restores the point written by onSaveInstanceState. A fresh launch
        // autoplays from the default position, because INDEX_UNSET suppresses the delayed seek.
        if (savedInstanceState != null) {
            autoPlay = savedInstanceState.getBoolean("auto_play")
            startWindowIndex = savedInstanceState.getInt("window")
            startPositionMs = savedInstanceState.getLong("position")
        } else {
            autoPlay = true
            startWindowIndex = C.INDEX_UNSET
            startPositionMs = C.TIME_UNSET
        }
    }

    override fun onDestroy() {
        findViewById<PlayExtControlView>(R.id.exoControlView).apply {
            // Cleared before destruction so the control bar and speed panel hold no reference back
            // to this activity.
            playerView = null
            activity = null
        }
        findViewById<ChangePlaySpeedView>(R.id.speedView).apply {
            onDismissListener = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Releasing first stores the old item's position, but the reset lines then discard it, so
        // the new intent starts from the beginning with autoplay.
        releasePlayer()
        autoPlay = true
        startWindowIndex = C.INDEX_UNSET
        startPositionMs = C.TIME_UNSET
        setIntent(intent)
    }

    public override fun onStart() {
        super.onStart()
        // From API 24 an activity can stay visible while paused in multi-window mode, so the
        // player lives from onStart to onStop. Only a GLSurfaceView video surface needs
        // onResume/onPause; for other surface types the cast yields null and the call is skipped.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            (findViewById<PlayerView>(R.id.playerView)?.videoSurfaceView as? GLSurfaceView)?.onResume()
        }
    }

    public override fun onResume() {
        super.onResume()
        // The null check also builds a player on newer APIs when none exists by resume time.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            (findViewById<PlayerView>(R.id.playerView)?.videoSurfaceView as? GLSurfaceView)?.onResume()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            (findViewById<PlayerView>(R.id.playerView)?.videoSurfaceView as? GLSurfaceView)?.onPause()
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            (findViewById<PlayerView>(R.id.playerView)?.videoSurfaceView as? GLSurfaceView)?.onPause()
            releasePlayer()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With a live player the fields are refreshed first; otherwise they still hold what
        // releasePlayer saved.
        updatePlaybackState()
        outState.putBoolean("auto_play", autoPlay)
        outState.putInt("window", startWindowIndex)
        outState.putLong("position", startPositionMs)
    }

    // PlayerControlView.VisibilityListener implementation
    override fun onVisibilityChange(visibility: Int) {
        // Mirrors the controller's visibility onto the extended control bar so both appear and
        // hide together.
        findViewById<PlayExtControlView>(R.id.exoControlView).visibility = visibility
    }

    // Internal methods
    private fun initializePlayer() {
        // A call with a live player skips building and goes straight to the seek and re-prepare
        // steps with the existing media source.
        if (player == null) {
            player = SimpleExoPlayer.Builder(/* context = */ this).build()
            player?.addListener(this)
            player?.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus = */ true)
            player?.playWhenReady = autoPlay
            findViewById<PlayerView>(R.id.playerView).setPlayer(player)
            // The player is already attached to the view when a missing path finishes the
            // activity; it is released by the normal onPause/onStop path.
            val path = videoPath ?: run {
                finish()
                return
            }
            val uri = Uri.parse(path)
            // Falls back to "?" when the package lookup fails; the value only feeds the HTTP user
            // agent.
            val versionName = try {
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "?"
            }
            val userAgent = "$packageName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.19.1"
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            val extractorsFactory = DefaultExtractorsFactory()
            // ProgressiveMediaSource reads single-file containers, not adaptive manifests; the
            // default data source resolves file, content and http(s) URIs.
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        }

        // Example: a bundle holding window 0 and position 42000 schedules a seek to 42 s about one
        // second later on the main looper; with INDEX_UNSET no seek is posted.
        val haveStartPosition: Boolean = startWindowIndex != C.INDEX_UNSET
        if (haveStartPosition && player != null) {
            // Return to the saved position once the new media has been set up.
            Handler().postDelayed({
                player?.seekTo(startWindowIndex, startPositionMs)
            }, 1000)

        }

        // setMediaSource replaces the whole playlist with this one source, and prepare starts
        // loading it.
        mediaSource?.let {
            player?.setMediaSource(it)
            player?.prepare()
        }
    }

    private fun releasePlayer() {
        // State is read before release so the next initializePlayer or bundle can resume; dropping
        // mediaSource makes the next call rebuild it from videoPath.
        player?.let {
            updatePlaybackState()
            it.release()
            player = null
            mediaSource = null
        }
    }

    private fun updatePlaybackState() {
        player?.let {
            autoPlay = it.playWhenReady
            startWindowIndex = it.currentMediaItemIndex
            // Clamped so a negative position is never stored as the resume point.
            startPositionMs = Math.max(0L, it.contentPosition)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        findViewById<TextView>(R.id.tv_change_speed).apply {
            // Uses the default locale with one decimal, so 1.5 shows as "1.5x" and some locales
            // print a comma.
            text = String.format("%.1fx", playbackParameters.speed)
        }
    }


    override fun onPlayerError(error: PlaybackException) {
        Log.e("MediaPlayerTT", "onPlayerError error: $error")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val playerView = findViewById<PlayerView>(R.id.playerView)
        // PlayerView gets first chance at key events such as media keys; the activity handles only
        // keys the view did not consume.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }


    override fun finish() {
        // Every exit reports RESULT_OK, including a missing path or a denied permission.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as on a cancelled request, is ignored; only the first result
        // decides between starting playback and finishing with the rationale toast.
        if (grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            Toast.makeText(applicationContext, getString(R.string.storage_permission_rationale), Toast.LENGTH_LONG).show()
            finish()
        }
    }


}

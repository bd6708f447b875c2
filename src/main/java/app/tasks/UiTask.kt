/*
 * Runs one deferred action per instance, chosen by an integer kind, with two untyped arguments
 * cast to the types that kind expects. Kind 0 hands decoder stats to a renderer event dispatcher,
 * and kind 1 loads a media item into the video player screen. Kinds 2 and 3, and any other value,
 * forward their pair to static helpers. The caller must pair each kind with arguments of the
 * matching types, because a mismatch only fails when the task runs, not when it is built.
 */
package app.tasks

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.databinding.PlayerControlsBinding2
import app.image3.GlideUserAgentLoader
import app.media.model.MediaInfo
import app.player.LazyHolder
import app.sites.ui.RecommendViewHolder
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.applovin.impl.f6_2
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.o8_2
import com.bumptech.glide.Glide
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import androidx.media3.exoplayer.DecoderCounters as DecoderStats
import androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher as RendererEventDispatcher
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.R

/**
 * Runnable that performs one of several deferred actions, chosen by [kind], on [first] and [second].
 */
class UiTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = first as RendererEventDispatcher
                val stats = second as DecoderStats
                // Synchronizes on the stats so that earlier writes to them are visible here.
                synchronized(stats) {}
                dispatcher.disabled(stats)
            }
            1 -> {
                val holder = first as VidmaVideoActivity
                val mi = second as MediaInfo
                // The aspect ratio is reset to the first configured ratio only when a different
                // item is loaded, so reloading the current item keeps the ratio already in use.
                if (holder.currentMedia != mi) {
                    holder.aspectConfig()
                    holder.binding.videoView.setAspectRatio(holder.aspectConfig().ratios[0])
                }
                // Playback is paused and the loading view is shown before any new source is set on
                // the video view.
                VidmaVideoActivity.pausePlayback(holder)
                holder.showLoadingView()
                // When resuming at the breakpoint is on, the saved position is read from the
                // preferences under the item's media key. A null or empty key, absent preferences
                // or no stored value each give a start of 0 ms.
                if (holder.resumeAtBreakpoint) {
                    val key = mi.mediaKey
                    var v = 0L
                    if (!key.isNullOrEmpty()) {
                        val p = LazyHolder.lazyValue.value as SharedPreferences?
                        if (p != null) v = p.getLong(key, 0L)
                    }
                    holder.binding.videoView.setStartTimeMs(v)
                }
                holder.binding.videoView.setExternalDurationMillis(mi.trackNumber)
                // The audio source is picked in order: the artwork URI, then the mime type string
                // used as a path, and otherwise null.
                val audioUri = mi.artworkUri
                if (audioUri != null) {
                    holder.binding.videoView.setAudioUri(audioUri)
                } else if (!TextUtils.isEmpty(mi.mimeType)) {
                    holder.binding.videoView.setAudioPath(mi.mimeType)
                } else holder.binding.videoView.setAudioUri(null)
                // The video source prefers the content URI and falls back to the media key as a
                // path; with neither, no video source is set.
                val uri = mi.contentUri
                if (uri != null) holder.binding.videoView.setVideoURI(uri)
                else if (!TextUtils.isEmpty(mi.mediaKey)) holder.binding.videoView.setVideoPath(mi.mediaKey)

                // Uses the same test as the source choice above, so the start event is logged only
                // when a video source was set.
                if (mi.contentUri != null || !TextUtils.isEmpty(mi.mediaKey)) {
                    val b = Bundle()
                    // The host comes from the item being started.
                    b.putString("type", UrlClassifier.extractHost(mi.album))
                    EventAgent.logEventWithBundle(b, "a1_11_player_start")
                }
                holder.binding.textMarquee.text = mi.title
                val beforeName = mi.album
                // A null or blank album hides the info row. Otherwise the cover comes from the
                // first source that exists: the folder path loaded with a user agent, then a
                // built-in icon for the album's host, then a stored icon path for that host, and
                // finally the default icon.
                if (beforeName == null || beforeName.isBlank()) {
                    holder.binding.layoutInfo.visibility = View.GONE
                } else {
                    holder.binding.layoutInfo.visibility = View.VISIBLE
                    val coverPath = mi.folder
                    if (!coverPath.isNullOrEmpty()) {
                        val requestManager = Glide.with(holder)
                        val request = GlideUserAgentLoader.loadWithUserAgent(requestManager, mi.folder!!)
                            .placeholder(R.drawable.ic_web_default)
                        request.into(holder.binding.imageCover)
                    } else {
                        val beforeCom = UrlClassifier.extractHost(mi.album)
                        val cover2 = RecommendViewHolder.iconByUrl["https://$beforeCom/"] as Int?
                        if (cover2 != null) {
                            Glide.with(holder).load(cover2).placeholder(R.drawable.ic_web_default)
                                .into(holder.binding.imageCover)
                        } else {
                            val cover = WebHistoryManager.findIconPath(beforeCom)
                            if (cover == null || cover.isBlank()) {
                                Glide.with(holder).load(R.drawable.ic_web_default).into(holder.binding.imageCover)
                            } else {
                                // A stored icon path that fails to load also falls back to the
                                // default icon.
                                Glide.with(holder).load(cover).placeholder(R.drawable.ic_web_default).error(R.drawable.ic_web_default)
                                    .into(holder.binding.imageCover)
                            }
                        }
                    }
                }
                // Recorded last, so the next run compares against this item when deciding whether
                // to reset the aspect ratio.
                holder.currentMedia = mi
            }
            // The pair, either of which may be null, is passed unchanged to the presenter class's
            // static helper.
            2 -> {
                val adPresenter = first as f6_2?
                val error = second as MaxErrorImpl?
                f6_2.e(adPresenter, error)
            }
            3 -> {
                val presenter = first as MaxFullscreenAdImpl.b_2?
                val ad = second as com.applovin.mediation.MaxAd?
                MaxFullscreenAdImpl.b_2.e(presenter, ad)
            }
            else -> {
                // Any kind other than 0 to 3 is treated as a web view with string data.
                val webView = first as WebView?
                val data = second as String?
                o8_2.e(webView, data)
            }
        }
    }
}

/** The site icon of the player's info row: the row's first child. */
private val PlayerControlsBinding2.imageCover: ImageView
    get() = layoutInfo.getChildAt(0) as ImageView

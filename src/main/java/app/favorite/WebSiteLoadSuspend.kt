/*
 * Fills every list in WebSiteReposity in one synchronous pass, then posts sitesLoaded = true, so
 * observers see it only after all five lists are set. Because it uses postValue, it can run off
 * the main thread.
 */
package app.favorite

import app.util3.AppPrefs
import com.google.gson.Gson
import free.video.downloader.converter.music.data.RecommendSiteBean

object WebSiteLoadSuspend {
    fun load() {
        WebSiteReposity.socialSites = WebSiteReposity.loadSitesOrDefault("home_social_sites", "social")
        WebSiteReposity.musicSites = WebSiteReposity.loadSitesOrDefault("home_music_sites", "music")
        WebSiteReposity.videoSites = WebSiteReposity.loadSitesOrDefault("home_video_sites", "video")
        WebSiteReposity.pictureSites = WebSiteReposity.loadSitesOrDefault("home_picture_sites", "picture")

        // When the debug entrance preference is on, entrance sites come from the fixed debug JSON
        // and skip remote config entirely.
        val isDebug = AppPrefs.appPrefs.getBoolean("is_show_link_debug_entrance", false)
        WebSiteReposity.entranceSites = if (isDebug) {
            Gson().fromJson<List<RecommendSiteBean>>(WebSiteReposity.debugEntranceJson, DebugSiteListType().type)
        } else {
            WebSiteReposity.loadSitesOrDefault("home_entrance_sites", "entrance")
        }
        WebSiteReposity.sitesLoaded.postValue(true)
    }
}

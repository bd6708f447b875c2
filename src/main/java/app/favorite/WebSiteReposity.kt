/*
 * Holds the home screen site lists by category. Each list is parsed from a remote config JSON
 * string, or from a bundled fallback, and each entry is tagged with its category.
 * WebSiteLoadSuspend.load() assigns the fields and then posts sitesLoaded; until then every list
 * is null.
 */
package app.favorite

import app.common.RemoteConfigHelper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.data.RecommendSiteBean

object WebSiteReposity {

    @Volatile var socialSites: List<RecommendSiteBean>? = null
    @Volatile var musicSites: List<RecommendSiteBean>? = null
    @Volatile var videoSites: List<RecommendSiteBean>? = null
    @Volatile var pictureSites: List<RecommendSiteBean>? = null
    @Volatile var entranceSites: List<RecommendSiteBean>? = null

    /**
     * Posted true only after all five lists are assigned, so observers should read the lists once
     * it fires.
     */
    val sitesLoaded = MutableLiveData<Boolean>()
    /**
     * Computed once, on the first social-sites fallback, and reused by every later call.
     */
    val socialSitesLazy = kotlin.lazy { socialSitesInit() }

    /**
     * Holds the same five entries as debugEntranceJson, with X and WhatsApp in swapped order; it
     * is the entrance fallback outside the US.
     */
    val defaultEntranceJson =
        "[{\"url\":\"https://www.instagram.com/\",\"icon\":\"\",\"name\":\"Instagram\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.facebook.com/\",\"icon\":\"\",\"name\":\"Facebook\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.tiktok.com/\",\"icon\":\"\",\"name\":\"TikTok\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.whatsapp.com/\",\"icon\":\"\",\"name\":\"WhatsApp\",\"isHot\":false},\n" +
                "{\"url\":\"https://twitter.com/\",\"icon\":\"\",\"name\":\"X\",\"isHot\":false}]"

    val debugEntranceJson =
        "[{\"url\":\"https://www.instagram.com/\",\"icon\":\"\",\"name\":\"Instagram\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.facebook.com/\",\"icon\":\"\",\"name\":\"Facebook\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.tiktok.com/\",\"icon\":\"\",\"name\":\"TikTok\",\"isHot\":false},\n" +
                "{\"url\":\"https://twitter.com/\",\"icon\":\"\",\"name\":\"X\",\"isHot\":false},\n" +
                "{\"url\":\"https://www.whatsapp.com/\",\"icon\":\"\",\"name\":\"WhatsApp\",\"isHot\":false}]"

    /**
     * Returns an empty string, so the social-sites fallback supplies no sites.
     */
    private fun socialSitesInit() = ""

    // Uses the remote config value, falling back to the bundled list when it is blank;
    // any failure yields an empty list.
    fun loadSitesOrDefault(configKey: String, fromTag: String): List<RecommendSiteBean> {
        return try {
            // A remote value that is empty or whitespace-only counts as missing. The US check
            // chooses between the two bundled entrance lists, and any unknown key falls back to an
            // empty string.
            val content = RemoteConfigHelper.getStringConfig(configKey, "").takeIf { !it.isBlank() } ?: when (configKey) {
                "home_entrance_sites" ->
                    if (GlobalConfig.isInUS()) {
                        "[{\"url\":\"www.dailymotion.com/\",\"icon\":\"\",\"name\":\"Dailymotion\",\"isHot\":false},\n" +
                                "{\"url\":\"https://www.tiktok.com/\",\"icon\":\"\",\"name\":\"TikTok\",\"isHot\":false},\n" +
                                "{\"url\":\"https://twitter.com/\",\"icon\":\"\",\"name\":\"X\",\"isHot\":false},\n" +
                                "{\"url\":\"https://www.whatsapp.com/\",\"icon\":\"\",\"name\":\"WhatsApp\",\"isHot\":false},\n" +
                                "{\"url\":\"https://www.pinterest.com/\",\"icon\":\"\",\"name\":\"Pinterest\",\"isHot\":false}]"
                    } else defaultEntranceJson

                "home_social_sites" -> socialSitesLazy.value
                "home_music_sites" -> "[{\"url\":\"https://www.spotify.com/\",\"name\":\"Spotify\",\"isHot\":true},{\"url\":\"https://ncs.io/music\",\"name\":\"NCS\",\"isHot\":false},{\"url\":\"https://www.jango.com/\",\"name\":\"Jango Radio\",\"isHot\":false}]"
                "home_video_sites" -> "[{\"url\":\"https://watch.plex.tv/movies-and-shows\",\"name\":\"Plex\",\"isHot\":false},{\"url\":\"https://www.bilibili.com/\",\"name\":\"bilibili\",\"isHot\":false},{\"url\":\"https://vimeo.com/watch\",\"name\":\"Vimeo\",\"isHot\":false},{\"url\":\"https://9gag.com/\",\"name\":\"9GAG\",\"isHot\":false}]"
                "home_picture_sites" -> "[{\"url\":\"https://www.pinterest.com/\",\"name\":\"Pinterest\"},{\"url\":\"https://www.pexels.com\",\"name\":\"Pexels\"},{\"url\":\"https://500px.com\",\"name\":\"500px\"}]"
                else -> ""
            }

            // Gson parses empty content to null, so keys whose fallback is empty end in the catch
            // branch and return an empty list.
            val list = Gson().fromJson<List<RecommendSiteBean>>(content, SiteListType().type)

            // Sets each parsed bean's from field to fromTag in place and returns the same list;
            // for example, every music bean gets "music".
            list.apply { forEach { it.from = fromTag } }
        } catch (e: Throwable) {
            // Catching Throwable also turns malformed JSON into an empty list, so the field is
            // never left null after loading.
            emptyList()
        }
    }
}

/*
 * Turns a player's JSON configuration into download entries for the adapter result. The main
 * video_url and up to four alternates (video_alt_url through video_alt_url4) each become a
 * ParseInfo with a quality label, title, thumbnail and referrer header. Labels are normalised
 * toward the "NNNp" form. A running best-quality index into KtPlayerWebsiteExtractor.qualities
 * feeds nextQuality for every alternate, and alternates flagged as redirects are left out. The
 * list is published only when getAdapterResult returns a result; any exception, including a
 * missing video_url, discards everything and is only logged.
 */
package extractors

import analytics.LogCategory
import app.fetch.ItemBatchProcessor
import extractors.ArabSiteExtractor as KtPlayerWebsiteExtractor
import logging.Logger2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.downloader.parse.ParseInfo
import parseadapter.AdapterParseHelper
import R.MediaAnalytics

/**
 * json is the player configuration text and url is the page used for the title and image
 * fallbacks. referrer becomes each entry's fromUrl and header referer and is also used to look up
 * the adapter result.
 */
internal suspend fun parseMediasCoroutine2(json: String, url: String, referrer: String, parseHelper: AdapterParseHelper) {
    try {
        val parseInfoList = mutableListOf<ParseInfo>()
        val jsonObject = JSONObject(json)
        // org.json's optString returns an empty string for a missing key, so the blank checks
        // catch both absent and empty fields and fall back to values derived from url.
        var title = jsonObject.optString("video_title")
        if (title.isNullOrBlank()) {
            title = BaseExtractor.parseTitle(url)
        }
        var thumbnail = jsonObject.optString("preview_url")
        if (thumbnail.isNullOrBlank()) {
            thumbnail = BaseExtractor.parseImage(url)
        }
        // The host score is also stored as every entry's duration.
        val hostScore = KtPlayerWebsiteExtractor.getHostScore(referrer, url)
        Logger2.debug(VideoInfoLabel(Ref.ObjectRef<String>().also { it.element = title }, Ref.ObjectRef<String?>().also { it.element = thumbnail }, hostScore))

        // Tracks the highest index into qualities seen so far. indexOf gives -1 for an unknown
        // label, which maxOf ignores, so the index never decreases.
        var currentBestQualityIndex = 0
        // The main label defaults to 480p when absent. For example, "LQ" becomes "360p", "mp4" and
        // "MQ" become "480p", and any other label such as "1080p" is kept unchanged.
        val videoUrlText = jsonObject.optString("video_url_text", "480p").let {
            when (it) {
                "mp4", "MQ" -> "480p"
                "LQ" -> "360p"
                else -> it
            }
        }
        currentBestQualityIndex = maxOf(currentBestQualityIndex, KtPlayerWebsiteExtractor.qualities.indexOf(videoUrlText))
        // getString throws when video_url is missing, which sends control to the catch block, so
        // no entries at all are published for such JSON.
        parseInfoList += ParseInfo(jsonObject.getString("video_url")).apply {
            name = "${title}_${videoUrlText}.mp4"
            this.thumbnailUrl = thumbnail
            mediaUrlList = arrayListOf(jsonObject.getString("video_url"))
            quality = videoUrlText
            fromUrl = referrer
            fileType = 1
            headerReferer = referrer
            duration = hostScore
        }

        // Each alternate block repeats the same steps: map the label, raise the best index, pass
        // the label through nextQuality, then drop the entry if its redirect flag is "1".
        var altUrlText = jsonObject.optString("video_alt_url_text")
        var altUrl = jsonObject.optString("video_alt_url")
        if (!altUrl.isNullOrBlank()) {
            altUrlText = when (altUrlText) {
                "HQ" -> "720p"
                "MQ" -> "480p"
                else -> {
                    // HD variants are labelled like "720 HD"
                    if (jsonObject.optString("video_alt_url_hd") == "1") {
                        // With the hd flag, "720 HD" becomes "720HD" once spaces are removed, and
                        // then "720p". Without the flag, the label is kept as given.
                        altUrlText.replace(" ", "").trim().replace("HD", "p")
                    } else {
                        altUrlText
                    }
                }
            }
            currentBestQualityIndex = maxOf(currentBestQualityIndex, KtPlayerWebsiteExtractor.qualities.indexOf(altUrlText))
            // The index is raised before nextQuality is called, so this alternate's own rank is
            // already included.
            altUrlText = KtPlayerWebsiteExtractor.nextQuality(currentBestQualityIndex, altUrlText)
            // A redirect alternate is left out of the list, but its quality has already raised the
            // best index that later alternates use.
            if (jsonObject.optString("video_alt_url_redirect") == "1") {
                altUrl = null
                altUrlText = null
            }
            // This fails only after the redirect branch, because the outer check has already ruled
            // out blank urls.
            if (!altUrl.isNullOrEmpty() && altUrl.isNotEmpty()) {
                parseInfoList += ParseInfo(altUrl).apply {
                    name = "${title}_${altUrlText}.mp4"
                    this.thumbnailUrl = thumbnail
                    mediaUrlList = arrayListOf(altUrl)
                    quality = altUrlText
                    fromUrl = referrer
                    fileType = 1
                    headerReferer = referrer
                    duration = hostScore
                }
            }
        }

        // The second alternate maps only "HQ" to 720p, so "MQ" stays as written here, unlike in
        // the first alternate.
        altUrlText = jsonObject.optString("video_alt_url2_text")
        altUrl = jsonObject.optString("video_alt_url2")
        if (!altUrl.isNullOrBlank()) {
            altUrlText = when (altUrlText) {
                "HQ" -> "720p"
                else -> {
                    if (jsonObject.optString("video_alt_url2_hd") == "1") {
                        altUrlText.replace(" ", "").trim().replace("HD", "p")
                    } else {
                        altUrlText
                    }
                }
            }
            currentBestQualityIndex = maxOf(currentBestQualityIndex, KtPlayerWebsiteExtractor.qualities.indexOf(altUrlText))
            altUrlText = KtPlayerWebsiteExtractor.nextQuality(currentBestQualityIndex, altUrlText)
            if (jsonObject.optString("video_alt_url2_redirect") == "1") {
                altUrl = null
                altUrlText = null
            }
            if (!altUrl.isNullOrEmpty() && altUrl.isNotEmpty()) {
                parseInfoList += ParseInfo(altUrl).apply {
                    name = "${title}_${altUrlText}.mp4"
                    this.thumbnailUrl = thumbnail
                    mediaUrlList = arrayListOf(altUrl)
                    quality = altUrlText
                    fromUrl = referrer
                    fileType = 1
                    headerReferer = referrer
                    duration = hostScore
                }
            }
        }

        // The third and fourth alternates have no fixed label mapping, only the hd rewrite.
        altUrlText = jsonObject.optString("video_alt_url3_text")
        altUrl = jsonObject.optString("video_alt_url3")
        if (!altUrl.isNullOrBlank()) {
            altUrlText = when (altUrlText) {
                else -> {
                    if (jsonObject.optString("video_alt_url3_hd") == "1") {
                        altUrlText.replace(" ", "").trim().replace("HD", "p")
                    } else {
                        altUrlText
                    }
                }
            }
            currentBestQualityIndex = maxOf(currentBestQualityIndex, KtPlayerWebsiteExtractor.qualities.indexOf(altUrlText))
            altUrlText = KtPlayerWebsiteExtractor.nextQuality(currentBestQualityIndex, altUrlText)
            if (jsonObject.optString("video_alt_url3_redirect") == "1") {
                altUrl = null
                altUrlText = null
            }
            if (!altUrl.isNullOrEmpty() && altUrl.isNotEmpty()) {
                parseInfoList += ParseInfo(altUrl).apply {
                    name = "${title}_${altUrlText}.mp4"
                    this.thumbnailUrl = thumbnail
                    mediaUrlList = arrayListOf(altUrl)
                    quality = altUrlText
                    fromUrl = referrer
                    fileType = 1
                    headerReferer = referrer
                    duration = hostScore
                }
            }
        }

        altUrlText = jsonObject.optString("video_alt_url4_text")
        altUrl = jsonObject.optString("video_alt_url4")
        if (!altUrl.isNullOrBlank()) {
            altUrlText = when (altUrlText) {
                else -> {
                    if (jsonObject.optString("video_alt_url4_hd") == "1") {
                        altUrlText.replace(" ", "").trim().replace("HD", "p")
                    } else {
                        altUrlText
                    }
                }
            }
            currentBestQualityIndex = maxOf(currentBestQualityIndex, KtPlayerWebsiteExtractor.qualities.indexOf(altUrlText))
            altUrlText = KtPlayerWebsiteExtractor.nextQuality(currentBestQualityIndex, altUrlText)
            if (jsonObject.optString("video_alt_url4_redirect") == "1") {
                altUrl = null
                altUrlText = null
            }
            if (!altUrl.isNullOrEmpty() && altUrl.isNotEmpty()) {
                parseInfoList += ParseInfo(altUrl).apply {
                    name = "${title}_${altUrlText}.mp4"
                    this.thumbnailUrl = thumbnail
                    mediaUrlList = arrayListOf(altUrl)
                    quality = altUrlText
                    fromUrl = referrer
                    fileType = 1
                    headerReferer = referrer
                    duration = hostScore
                }
            }
        }

        // Success is logged once the list is built, even if no adapter result is found below and
        // nothing is published.
        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, referrer)
        // The helper adapts for referrer before the data is swapped in. replaceData then stores
        // the whole set, and each item is added again through the batch processor.
        BaseExtractor.getAdapterResult(parseHelper, referrer)?.let { result ->
            parseHelper.adaptViaExtractors(referrer)
            result.replaceData(parseInfoList.toMutableSet())
            ItemBatchProcessor.process(parseInfoList) { item ->
                result.addParseInfo(item, false)
            }
        }
    } catch (e: Throwable) {
        // Failures reach every logging tree and are otherwise swallowed, so callers never see an
        // exception from this function.
        if (Logger2.isLoggable(6)) {
            var message: String? = null
            for (tree in Logger2.trees) {
                if (message == null && tree.isLoggable(6)) {
                    message = "parseMedias error"
                }
                tree.log(6, message, e)
            }
        }
    }
}

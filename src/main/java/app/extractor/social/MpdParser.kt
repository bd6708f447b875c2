/*
 * Reads a DASH MPD manifest with an XML pull parser and turns it into FbPostData. The result holds
 * one audio URL and a map from video quality label to URL. Each Representation is classified at
 * its end tag by its own mimeType, or by its AdaptationSet's when it has none. Video needs a
 * positive quality label, and audio keeps the last URL seen. A result marked xml is returned only
 * when an audio URL and at least one video were found. Otherwise, or on any exception, the method
 * returns null.
 */
package app.extractor.social

import android.os.Bundle
import analytics.AnalyticsHolder
import android.util.Xml
import app.media.fb.FbPostData
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.util.HashMap
import java.util.regex.Pattern

object MpdParser {

    private val videoFallbackRegex =
        Pattern.compile("\"video\":\\{.*?/MPD>", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    private val videoFallbackRegex2 =
        Pattern.compile("\"media\":\\{.*", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    private val multiQualityVideoRegex =
        Pattern.compile(
            "fbqualitylabel=.{0,200}?baseurl.{0,50}?http.+?baseurl",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL
        )
    /**
     * Group 1 captures the label before its p, and group 2 captures the URL up to </baseurl.
     */
    private val multiQualityVideoRegex2 =
        Pattern.compile(
            "fbqualitylabel=['\"](.+?)p['\"].{0,200}?baseurl.{0,50}?(http.+?)</baseurl",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL
        )
    private val memoriesVideoHdRegex =
        Pattern.compile(
            """['"]playable_url_quality_hd['"]:['"]([\s\S]*?)['"]""",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL
        )
    private val multiQualityAudioRegex =
        Pattern.compile(
            "AudioChannelConfiguration.{0,500}?baseurl.{0,100}?http.+?baseurl",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL
        )
    private val multiQualityAudioRegex2 =
        Pattern.compile(
            "AudioChannelConfiguration.{0,500}?baseurl.{0,100}?(http.+?)</baseurl",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL
        )

    fun parseMpd(str: String): FbPostData? {
        try {
            val xmlPullParser = Xml.newPullParser()
            xmlPullParser.setInput(StringReader(str))
            val multiQualityVideos: HashMap<Int, String?> = HashMap()
            var audioSrc = ""
            var eventType = xmlPullParser.eventType
            var qualityLabel = 0
            var mimeType = ""
            var setMimeType = ""
            var baseUrl = ""
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if ("AdaptationSet" == xmlPullParser.name) {
                            // Remembered so that a Representation without its own mimeType
                            // inherits it. An absent attribute gives an empty string.
                            setMimeType = xmlPullParser.getAttributeValue(null, "mimeType") ?: ""
                        }
                        if ("Representation" == xmlPullParser.name) {
                            mimeType = xmlPullParser.getAttributeValue(null, "mimeType") ?: setMimeType
                            // Reset for each Representation so a label never carries over from the
                            // previous one.
                            qualityLabel = 0
                            // Strips p and P, so "720p" gives 720. Text that is not a number
                            // leaves the label at 0, and the error is ignored.
                            try {
                                xmlPullParser.getAttributeValue(null, "FBQualityLabel")?.let {
                                    qualityLabel =
                                        it.replace("p", "").replace("P", "").trim().toString().toInt()
                                }
                            } catch (unused: Exception) {
                            }
                        }
                        if ("BaseURL" == xmlPullParser.name) {
                            // nextText reads the element's text and moves the parser to its end
                            // tag.
                            baseUrl = xmlPullParser.nextText()
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        if ("Representation" == xmlPullParser.name) {
                            // Video without a positive label is dropped, and a repeated label
                            // overwrites the earlier URL. A mimeType mentioning both video and
                            // audio counts as video.
                            if (mimeType.contains("video", true) && qualityLabel > 0) {
                                multiQualityVideos[qualityLabel] = baseUrl
                            } else if (mimeType.contains("audio", true)) {
                                audioSrc = baseUrl
                            }
                        }
                    }
                }
                eventType = xmlPullParser.next()
            }
            if (audioSrc.length != 0 && multiQualityVideos.isNotEmpty()) {
                return FbPostData().apply {
                    this.audioSrc = audioSrc
                    otherQuality = multiQualityVideos
                    parserType = "xml"
                }
            }
        } catch (e: Exception) {
            // Logs the exception message as real_cause, but only when an app instance is
            // registered. The method then falls through to return null.
            val bundle = Bundle()
            bundle.putString("real_cause", e.message)
            val app = AnalyticsHolder.app
            if (app != null) {
                AnalyticsHolder.tracker?.logEvent(app, "tech_xml_parse_exception", bundle)
            }
        }
        return null
    }
}

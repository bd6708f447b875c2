/*
 * Logs the start of link parsing with the link, category and link type, then records the detect
 * trigger in MediaAnalytics.
 */
package app.download.link

import R.MediaAnalytics
import app.functions.ArgFunction3
import logging.Logger2
import analytics.LogCategory

class LinkReceivedCallback : ArgFunction3<LogCategory, String, String, Unit> {
    override fun invoke(from: LogCategory, link: String, linkType: String) {
        Logger2.tag("LINK::")
        Logger2.log(LinkParseStartLog(link, from, linkType))
        MediaAnalytics.logDetectTrigger(from, link)
    }
}

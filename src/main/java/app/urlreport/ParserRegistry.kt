/*
 * Holds a fixed, ordered list of three extractors, all of which also appear in
 * BrokenUrlReporter.supportedParsers.
 */
package app.urlreport

import extractors.ArabxExtractor
import extractors.BaseExtractor
import extractors.DailyMotionExtractor
import extractors.VimeoExtractor

object ParserRegistry {

    val parsers: List<BaseExtractor> = listOf(
        ArabxExtractor,
        DailyMotionExtractor,
        VimeoExtractor
    )
}

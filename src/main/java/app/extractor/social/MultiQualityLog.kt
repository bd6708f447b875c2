/*
 * Joins codecs, label and message into one log line. For example, avc1, 720p and ok give
 * "parseMultiQualityVideo >> codecs = avc1 [720p],ok".
 */
package app.extractor.social

class MultiQualityLog(val codecs: String, val qualityLabel: String, val message: String) :
    () -> Any {
    override fun invoke(): Any {
        return StringBuilder().run {
            append("parseMultiQualityVideo >> codecs = ").run { append(codecs) }
            append(" [").run { append(qualityLabel) }
            append("],").run { append(message) }
            toString()
        }
    }
}

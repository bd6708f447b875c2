/*
 * Builds the start log line for a media-parse detection from its url and source, with counts fixed
 * at -1.
 */
package app.obnenex

class InsDetectStartLog(
    private val url: String,
    private val from: String
) : () -> String {
    override fun invoke(): String = "InsParser:: InsDetect(MediaParser) parse start... url=$url, from=$from, counts=-1, extra="
}

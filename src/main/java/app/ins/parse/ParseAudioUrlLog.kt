/*
 * Lazily builds a parseAudio log message from the captured URL; null prints as "null".
 */
package app.ins.parse

class ParseAudioUrlLog(url: String?) : () -> String? {
    override fun invoke(): String? {
        val sb = StringBuilder()
        sb.append("parseAudio: url: ")
        sb.append(url)
        return sb.toString()
    }

    val url = url
}

/*
 * Lazily builds a parseAudio log message from the captured content; a null content prints as
 * "null".
 */
package app.ins.parse

class ParseAudioContentLog(content: String?) : () -> String? {
    override fun invoke(): String? {
        val sb = StringBuilder()
        sb.append("parseAudio: content: ")
        sb.append(content)
        return sb.toString()
    }

    val content = content
}

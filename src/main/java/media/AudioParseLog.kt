/*
 * Builds a log line with the audio id and cookie when invoked.
 */
package media

class AudioParseLog(val audioId: String, val cookie: String) : () -> Any? {
    override fun invoke(): Any? {
        val uid = audioId
        val cookie = cookie
        return "parseAudio: audioId: $uid, cookie: $cookie"
    }
}

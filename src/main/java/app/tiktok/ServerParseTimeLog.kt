package app.tiktok

/**
 * End line of the server parser: its cost in ms and the post it answered with (null when none).
 */
class ServerParseTimeLog(private val time: Long, private val data: TikTokPostData?) : () -> String {
    override fun invoke(): String = "ServerParser  end <<<<< cost: ${time}ms, data: $data"
}

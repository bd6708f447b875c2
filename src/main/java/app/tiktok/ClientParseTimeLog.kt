package app.tiktok

/**
 * End line of the client parser: its cost in ms and the post it read (null when none).
 */
class ClientParseTimeLog(private val time: Long, private val data: TikTokPostData?) : () -> String {
    override fun invoke(): String = "ClientParser  end <<<<< cost: ${time}ms, data: $data"
}

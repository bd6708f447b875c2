/*
 * Formats a message with the client response code and a fixed false login flag.
 */
package fbd

class ServerTimeoutLog(
    val clientResCode: Int,
) : () -> String {
    override fun invoke(): String =
        "不进入服务端解析浪费时间了:: clientResCode=$clientResCode, isLogin=false"
}

/*
 * Kind 0 builds a message saying the String payload was added as a whitelisted encoder. Other
 * kinds count down the CountDownLatch payload, which releases its waiters at zero, and return
 * Unit.
 */
package app.extractor.social

import java.util.concurrent.CountDownLatch

class WhitelistEncoderLog(val payload: Any, val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (kind) {

            0 -> {
                return "parseMultiQualityVideo 白名单编码器 " + payload as String + "，添加！"
            }

            else -> {
                val counter: CountDownLatch = payload as CountDownLatch
                counter.countDown()
                return Unit
            }
        }

    }
}

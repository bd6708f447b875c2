package app.media3

import logging.Logger2

/** Success callback of a log upload: only records that it finished. */
class SuccessHandler {
    operator fun invoke(result: Any?) {
        Logger2.instance.log { "upload success: $result" }
    }
}

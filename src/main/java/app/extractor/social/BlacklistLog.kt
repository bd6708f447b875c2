/*
 * Builds a log message only when invoked. Kind 0 says a blacklisted encoder in content is skipped.
 * Other kinds join a stories-parse prefix with content through TaskResultAdapter.concat.
 */
package app.extractor.social

import app.util.TaskResultAdapter

class BlacklistLog(val content: String, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {

            0 -> {
                return "parseMultiQualityVideo 黑名单编码器 " + content + "，跳过>>>>>"
            }

            else -> {
                return TaskResultAdapter.concat("StoriesP:: startStoriesParse: content: ", content)
            }

        }
    }

}

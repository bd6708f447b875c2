/*
 * Turns the text of a post page into InsPostData by passing it to InsPostParser.parseData2 under
 * the source tag "InsNoLoginParser2" with the flag false, and throws IllegalStateException when
 * that returns null.
 */
package app.ins.parse

import app.instagram.util.InstagramUrlParser
import com.synerix.android.ump.ins.data.InsPostData

class NoLoginParserV2Action(val postUrl: String) : (String) -> InsPostData {
    override fun invoke(content: String): InsPostData {
        val shortCode = InstagramUrlParser.extractMediaCode(postUrl)
        val sourceName = "InsNoLoginParser2"
        val shortcodeToFetch = shortCode
        val webPageContent = content
        return InsPostParser.parseData2(
            sourceName,
            webPageContent,
            false
        ) ?: throw IllegalStateException("data is null")
    }
}

/*
 * Parses fetched page content into InsPostData through InsPostParser.parseData2 tagged
 * "InsNoLoginParser3", and throws IllegalStateException when parsing returns null.
 */
package app.ins.parse

import app.instagram.util.InstagramUrlParser
import com.synerix.android.ump.ins.data.InsPostData

class NoLoginParserV3Action(val postUrl: String) : (String) -> InsPostData {
    override fun invoke(content: String): InsPostData {
        val shortCode = InstagramUrlParser.extractMediaCode(postUrl)
        return InsPostParser.parseData2("InsNoLoginParser3", content, false)
            ?: throw IllegalStateException("data is null")
    }
}

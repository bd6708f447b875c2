/*
 * Supplies a fixed log message announcing media extraction from a page.
 */
package app.extractor.social

object PageContentLog : () -> Any {
    override fun invoke(): Any {
        return  "getContentFromPage 提取媒体信息  >>>>>>>>>>>>>>>>>>>>>>>"
    }
}

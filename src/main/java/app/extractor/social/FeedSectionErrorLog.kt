/*
 * Supplies a fixed error message for an unexpected feed section.
 */
package app.extractor.social

object FeedSectionErrorLog : () -> Any {
    override fun invoke(): Any {
        return "解析到的内容不对::: Error : VideoHomeFeedUnitSectionComponent"
    }
}

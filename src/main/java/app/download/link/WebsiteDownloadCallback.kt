/*
 * Forwards each website event to LinkParseManager.linkTracker, adding the link captured at
 * construction.
 */
package app.download.link

import analytics.LogCategory

class WebsiteDownloadCallback(
    private val viewModel: LinkParseManager,
    private val link: String
) : (LogCategory, String) -> Unit {
    override fun invoke(from: LogCategory, website: String) {
        viewModel.linkTracker.invoke(from, website, link)
    }
}

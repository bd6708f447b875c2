/*
 * Passes the category and website to LinkParseManager.linkTracker, followed by the stored link.
 */
package app.download.link

import analytics.LogCategory

class WebsiteLinkCallback(
    private val viewModel: LinkParseManager,
    private val link: String
) : (LogCategory, String) -> Unit {
    override fun invoke(from: LogCategory, website: String) {
        viewModel.linkTracker.invoke(from, website, link)
    }
}

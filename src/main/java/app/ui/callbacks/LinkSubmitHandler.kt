/*
 * Passes the first string of a two-string callback to LinkActivity.handleSubmittedLink and ignores
 * the second.
 */
package app.ui.callbacks

import free.video.downloader.converter.music.view.activity.LinkActivity

public class LinkSubmitHandler(public val activity: LinkActivity) : (String, String) -> Unit {

    override fun invoke(link: String, unused: String) {
        activity.handleSubmittedLink(link)
    }
}

/*
 * Opens url in a new label of the web fragment's WebViewGroup, and does nothing if the fragment,
 * its binding or the container is null.
 */
package callbacks

import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.webview.WebViewGroup
import web.urlcache.LoadParam

fun gotoFromUrl(activity: MainActivity, url: String, dataFrom: String, params: LoadParam?) {
    val fragment = activity.webFragment
    if (fragment != null) {
        val binding = fragment.binding
        if (binding != null) {
            val container = binding.webViewGroup
            if (container != null) {
                val label = WebViewGroup.addLabel(container, url)
                // Only the "fcm" source copies the URL into the search box text.
                if ((dataFrom == "fcm")) binding.tvSearch.text = url
                container.openLabel((label), (params))
            }
        }
    }
}

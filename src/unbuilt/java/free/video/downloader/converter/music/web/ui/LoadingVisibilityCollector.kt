/*
 * Shows the fragment's lazily held loading view while parsing is true and dismisses it when
 * parsing is false.
 */
package free.video.downloader.converter.music.web.ui

import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibilityCollector(
    private val fragment: WebFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(it: Boolean) {

        val lazyHelper = fragment.lazyHelper
        if (it) {
            // Checks isShowing first, so a repeated value does not call show or dismiss a second
            // time.
            if (!lazyHelper.value.isShowing) {
                lazyHelper.value.show()
            }
        } else {
            if (lazyHelper.value.isShowing) {
                lazyHelper.value.dismiss()
            }
        }
    }
}

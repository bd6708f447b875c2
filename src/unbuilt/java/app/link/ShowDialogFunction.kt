/*
 * Either asks the user to confirm an action on a status or turns a fetch result into a callback,
 * depending on kind. Kind 0 shows a MessageDialog whose confirm button runs MessageCallback with
 * the adapter and the status. Any other kind handles a finished fetch: it logs under the LINK::
 * tag and reports the outcome to a callback.
 */
package app.link

import app.databinding.StatusDetailItemBinding
import dialog.MessageDialog
import app.log.FailureLogMessage
import app.log.SuccessLogMessage
import app.media.fb.FbLinkParser
import app.facebook.MediaItemMapper
import status.savedb.WaStatus
import fetch.FetchResult
import free.video.downloader.converter.music.R

class ShowDialogFunction(private val first: Any, private val second: Any?, private val third: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val adapter = first as StatusListAdapter
            val status = third as WaStatus
            val activity = (second as StatusDetailItemBinding).root.context
            MessageDialog(activity).apply {
                titleView = activity.getString(2131952261)
                leftText = activity.getString(R.string.cancel)
                leftClickListener = null
                val confirmText = activity.getString(2131951758)
                val callback = MessageCallback(adapter, status)
                rightText = confirmText
                rightClickListener = callback
                showSafely()
            }
            return Unit
        }
        // For any non-zero kind, first is a two-argument callback that takes a success flag and
        // the mapped media result, second is the parser whose source is passed along, and third is
        // the original url, which may be null.
        val callback = first as (Any?, Any?) -> Any?
        val parser = second as FbLinkParser
        val originalUrl = third as String?
        val result = p1 as FetchResult<*>
        val code = result.code
        // Code 2000 with data present marks a successful fetch
        if (result.data != null && code == 2000) {
            val logger = qe.a_2.a
            logger.k("LINK::")
            logger.a(SuccessLogMessage(3))
            callback(true, MediaItemMapper.toMediaResult(result, originalUrl, parser.source))
        } else {
            val logger = qe.a_2.a
            logger.k("LINK::")
            logger.i(FailureLogMessage(2))
            // Any other code, or a null data field, reports false with no result.
            callback(false, null)
        }
        return Unit
    }
}

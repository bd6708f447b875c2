package app.fetch

import app.downloader.parse.ParseInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Finishes the media items a detector found before they are shown: an item whose size is still
 * unknown gets it from a request to its one media URL (HLS and DASH items carry an estimate
 * already), then the item goes to the caller's [ItemCallback]. Also holds the YouTube itags that
 * tell video-only and audio-only streams apart.
 */
object ItemBatchProcessor {

    /** YouTube itags of video streams without sound (DASH video-only formats). */
    val videoOnlyItags: Set<Int> = setOf(
        133, 134, 135, 136, 137, 138, 160, 212, 264, 266, 298, 299,
        242, 243, 244, 245, 246, 247, 248, 271, 272, 278, 302, 303, 308, 313, 315,
        330, 331, 332, 333, 334, 335, 336, 337,
        394, 395, 396, 397, 398, 399, 400, 401, 402, 571,
        694, 695, 696, 697, 698, 699, 700, 701, 702
    )

    /** YouTube itags of audio-only streams. */
    val audioItags: Set<Int> = setOf(
        139, 140, 141, 171, 172, 249, 250, 251, 256, 258, 325, 328, 599, 600
    )

    /** The size prober, made on first use. */
    val processorLazy: Lazy<ContentLengthReader> = lazy { ContentLengthReader() }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Works through [items] (a snapshot of them), each on its own IO coroutine, and hands every
     * item to [callback] once, after its size probe if it needed one. A failed probe leaves the
     * size as it was. Returns the job of the whole batch.
     */
    fun process(items: Collection<ParseInfo>, callback: ItemCallback): Job {
        val batch = items.toList()
        return scope.launch {
            for (item in batch) {
                launch {
                    if (item.totalSize <= 0L && !item.isM3u8 && !item.isDash) {
                        try {
                            val size = processorLazy.value.probeSize(item)
                            if (size > 0L) {
                                item.totalSize = size
                            }
                        } catch (e: Exception) {
                            Logger2.e(e) { "probeSize failed: ${item.sourceUrl}" }
                        }
                    }
                    callback.onItem(item)
                }
            }
        }
    }
}

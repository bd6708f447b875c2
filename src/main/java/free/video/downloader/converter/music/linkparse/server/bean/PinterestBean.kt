package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

/**
 * Answer of Pinterest's PinResource API for one pin; only the fields the extractor reads.
 */
@Keep
data class PinterestBean(val resource_response: ResourceResponse? = null) {

    @Keep
    data class ResourceResponse(val data: PinData? = null)

    /** The pin: a story pin's pages, else its video, else its images keyed by size name. */
    @Keep
    data class PinData(
        val title: String = "",
        val story_pin_data: StoryPinData? = null,
        val videos: PinterestVideoBean? = null,
        val images: Map<String, PinterestImageBean>? = null
    )
}

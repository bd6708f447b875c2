package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

/** One page of a story pin; each block holds a video or an image. */
@Keep
data class Page(val blocks: List<Block>? = null) {

    @Keep
    data class Block(val video: PinterestVideoBean? = null, val image: BlockImage? = null)

    @Keep
    data class BlockImage(val images: Map<String, PinterestImageBean>? = null)
}

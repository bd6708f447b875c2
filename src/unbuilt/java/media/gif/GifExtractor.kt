/*
 * Builds a GIF decoding setup for a resource whose bytes start with a GIF signature. The factory
 * checks the signature and returns a GifExtractor or null. extract then gets a codec for the
 * options, describes the stream with fixed GIF format values, and pairs a DecodeBufferSource with
 * a GifControlStripSource over the format's own source.
 */
package media.gif

import app.net.HttpResultHelper
import app.key.ResourceKey

class GifExtractor(
    private val source: SourceOwner,
    private val options: ExtractorOptions
) : Extractor {

    override suspend fun extract(): AwaitUntilValidState {
        return HttpResultHelper.runOnIo {
            val codec = getCodec(this, options)
            val videoFormat = VideoFormat(
                container = "gif",
                videoCodec = "gif",
                videoFrameRate = VideoFormat.VIDEO_FRAME_RATE_NO_VALUE,
                width = 0,
                height = 0,
                sampleAspectRatio = VideoFormat.NO_VALUE,
                pixelWidthHeightRatio = VideoFormat.NO_VALUE,
                averageBitrate = VideoFormat.NO_VALUE,
                sampleRate = VideoFormat.NO_VALUE,
                channelCount = VideoFormat.NO_VALUE,
            )
            // The frame count is fixed at 0, as are width and height above, rather than read from
            // the data.
            val frameCount = 0
            val extractorFormat = ExtractorFormat(
                frameCount = frameCount,
                videoFormat = videoFormat,
                decoderName = "gif-${codec.decoderName}",
            )
            AwaitUntilValidState(
                mediaSource = DecodeBufferSource(
                    extractor = codec.decoder,
                    source = source,
                    controlStripSource = GifControlStripSource(extractorFormat.openSource()),
                ),
                format = extractorFormat,
            )
        }
    }

    class GifExtractorFactory() : Extractor.Factory {

        override fun create(
            resourceKey: ResourceKey,
            options: ExtractorOptions
        ): Extractor? {
            // Only a match with GIF87A or GIF89A at offset 0 of the owner's opened source selects
            // this extractor; anything else returns null.
            val spiffySource = resourceKey.owner.openSource()
            return if (
                spiffySource.rangeEquals(
                    offset = 0L,
                    bytes = GifSignatures.GIF87A
                ) || spiffySource.rangeEquals(
                    offset = 0L,
                    bytes = GifSignatures.GIF89A
                )
            ) {
                GifExtractor(
                    source = resourceKey.owner,
                    options = options
                )
            } else {
                null
            }
        }

        /**
         * Every GifExtractorFactory equals every other, and hashCode comes from the class, so
         * equal instances always share a hash code.
         */
        override fun equals(other: Any?) = other is GifExtractorFactory

        override fun hashCode() = GifExtractorFactory::class.java.hashCode()
    }
}

// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist (media3-exoplayer-hls is not
// served here): a media playlist and its segments, with the fields the app reads.
package androidx.media3.exoplayer.hls.playlist;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    /** One media segment (#EXTINF and its URI line). */
    public static final class Segment {
        /** The URI as written in the playlist (may be relative). */
        public final String url;
        public final long durationUs;
        /** Key URI of #EXT-X-KEY in force (METHOD=AES-128), as written, or null. */
        public final String fullSegmentEncryptionKeyUri;
        /** IV of the key in force: the IV attribute, else the media sequence number in hex; null unencrypted. */
        public final String encryptionIV;
        public final long byteRangeOffset;
        /** Length of #EXT-X-BYTERANGE, or -1 (C.LENGTH_UNSET) when absent. */
        public final long byteRangeLength;

        public Segment(String url, long durationUs, String fullSegmentEncryptionKeyUri, String encryptionIV,
                long byteRangeOffset, long byteRangeLength) {
            this.url = url;
            this.durationUs = durationUs;
            this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
            this.encryptionIV = encryptionIV;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
        }
    }

    public final long mediaSequence;
    public final long durationUs;
    public final boolean hasEndTag;
    public final List<Segment> segments;

    public HlsMediaPlaylist(String baseUri, List<String> tags, long mediaSequence, boolean hasEndTag,
            List<Segment> segments) {
        super(baseUri, tags);
        this.mediaSequence = mediaSequence;
        this.hasEndTag = hasEndTag;
        this.segments = Collections.unmodifiableList(segments);
        long total = 0;
        for (Segment s : segments) total += s.durationUs;
        this.durationUs = total;
    }
}

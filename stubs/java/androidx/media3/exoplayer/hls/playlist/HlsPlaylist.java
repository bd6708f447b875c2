// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsPlaylist (media3-exoplayer-hls is not served
// here): a parsed HLS playlist, its base URI and its #EXT tag lines in file order.
package androidx.media3.exoplayer.hls.playlist;

import java.util.Collections;
import java.util.List;

public abstract class HlsPlaylist {
    public final String baseUri;
    public final List<String> tags;

    protected HlsPlaylist(String baseUri, List<String> tags) {
        this.baseUri = baseUri;
        this.tags = Collections.unmodifiableList(tags);
    }
}

/*
 * Builds one log line from a MediaLinkInfo, the URL it came from and the media link. The
 * MediaLinkInfo appears through its toString(), and null values print as null.
 */
package app.integrity;

import app.data.MediaLinkInfo;
import app.functions.NullaryFunction;

public final class MediaLinkInfoMessage implements NullaryFunction {
    public final MediaLinkInfo mediaLinkInfo;
    public final String fromUrl;
    public final String mediaLink;

    public MediaLinkInfoMessage(MediaLinkInfo mediaLinkInfo, String fromUrl, String mediaLink) {
        this.mediaLinkInfo = mediaLinkInfo;
        this.fromUrl = fromUrl;
        this.mediaLink = mediaLink;
    }

    @Override
    public final Object invoke() {
        return "WebCommonAssist:: getMediaLinkInfo: mediaLinkInfo: " + mediaLinkInfo + ", fromUrl: " + fromUrl + ", mediaLink: " + mediaLink;
    }
}

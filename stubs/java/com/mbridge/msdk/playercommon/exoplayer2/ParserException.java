// Stand-in for com.mbridge.msdk.playercommon.exoplayer2.ParserException (the ExoPlayer copy inside
// the Mintegral SDK, not served here): the I/O error a media parser throws on malformed input.
package com.mbridge.msdk.playercommon.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}

/*
 * Frame-rendered listener that passes the presentation time to the render target. On API 30 and
 * above it calls render directly; below that it posts message 0 at the front of the target's
 * handler queue. The adapter passed to the constructor is not stored.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import playback.util.MathUtils;
import video.VideoCodecRenderer;

/**
 * Forwards rendered-frame notifications to the render target; below API 30 through its handler.
 */
public final class FrameRenderCallback implements MediaCodec.OnFrameRenderedListener {
    public final VideoCodecRenderer.RenderTarget callback;

    public FrameRenderCallback(com.google.android.exoplayer2.mediacodec.f_2 mediaCodecAdapter, VideoCodecRenderer.RenderTarget callback) {
        this.callback = callback;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        VideoCodecRenderer.RenderTarget renderTarget = this.callback;
        if (MathUtils.sdkInt < 30) {
            Handler handler = renderTarget.handler;
            // A Message holds only two ints, so the 64-bit time is split into its high and low
            // halves; for example, 0x100000002 gives arg1 1 and arg2 2.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
        } else {
            renderTarget.render(presentationTimeUs);
        }
    }
}

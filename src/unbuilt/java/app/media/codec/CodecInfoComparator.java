/*
 * Comparator that orders elements by the int codecScorer.a returns for each, highest first.
 */
package app.media.codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

/** Orders by descending score. */
public final class CodecInfoComparator implements Comparator {

    public final MediaCodecUtil.e_2 codecScorer;

    public CodecInfoComparator(MediaCodecUtil.e_2 codecScorer) {
        this.codecScorer = codecScorer;
    }

    @Override
    public final int compare(Object a, Object b) {
        MediaCodecUtil.e_2 outer = this.codecScorer;
        // Subtracting a's value from b's gives descending order: with a at 5 and b at 3, the
        // result is 3 - 5 = -2, so a sorts first.
        return outer.a(b) - outer.a(a);
    }
}

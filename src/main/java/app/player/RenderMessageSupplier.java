package app.player;

import app.functions.NullaryFunction;

import format.FormatHelper;

import app.ads.support.AdSessionUtils;

import app.util.TaskResultAdapter;

import free.video.downloader.converter.music.player.VideoPlayerView2;

/**
 * Builds one of two messages from a stored int. Type 0 gives an invalid-render message. Any other
 * type gives an initStatus message built from AdSessionUtils.stateName of the value.
 */
public final class RenderMessageSupplier implements NullaryFunction {
    public final int type;
    public final int value;

    /**
     * The first argument is the value and the second is the type. For example, new
     * RenderMessageSupplier(7, 0) passes 7 to FormatHelper.concatInt with the invalid-render
     * prefix.
     */
    public RenderMessageSupplier(int i, int i2) {
        this.type = i2;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        int i2 = this.value;
        switch (i) {
            case 0:
                int[] iArr = VideoPlayerView2.aspectRatioModes;
                return FormatHelper.concatInt(i2, "invalid render ");
            default:
                return TaskResultAdapter.concat("[AdmobUmpManager] check isAllowInitAd, initStatus=", AdSessionUtils.stateName(i2));
        }
    }
}

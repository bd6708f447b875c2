package app.player;

import app.functions.NullaryFunction;

import format.FormatHelper;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * When invoked, builds the seek-failure message by passing the stored position in milliseconds and
 * a fixed prefix to FormatHelper.concatInt.
 */
public final class SeekMessageSupplier implements NullaryFunction {
    public final int $posMs;

    /**
     * The position is an int, so it cannot hold more than about 24.8 days of milliseconds.
     */
    public SeekMessageSupplier(int i) {
        this.$posMs = i;
    }

    @Override
    public final Object invoke() {
        int defaultState = VidmaVideoActivity.DEFAULT_STATE;
        return FormatHelper.concatInt(this.$posMs, "findTsFileIndexForSeekTime failure, posMs=");
    }
}

/*
 * Formats a stored float progress into one of two messages, chosen by type when invoked.
 */
package app.player;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

public final class ProgressMessageSupplier implements NullaryFunction {
    public final int type;
    public final float $progress;

    /**
     * The float comes first, then the type.
     */
    public ProgressMessageSupplier(float f, int i) {
        this.type = i;
        this.$progress = f;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        float f = this.$progress;
        switch (i) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                // Float concatenation prints at least one decimal: 0.5f gives "onDataChanged
                // progress: 0.5", and 1f gives a text ending in "1.0".
                return "onDataChanged progress: " + f;
            default:
                int defaultFlag = DownloadVideoButton.DEFAULT_FLAG;
                return "WebParentTag:: setInitScale: initScale: " + f;
        }
    }
}

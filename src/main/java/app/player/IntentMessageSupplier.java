/*
 * Returns, by type, the "checkIntent:false" message, the "no_ads_lifetime" string, or the text
 * that NovaDownloader.describeCompleteThreadName computes for every other type.
 */
package app.player;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.App;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class IntentMessageSupplier implements NullaryFunction {
    public final int type;

    public IntentMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "checkIntent:false";
            case 1:
                App app = App.instance;
                return "no_ads_lifetime";
            // Any type other than 0 or 1, negatives included, delegates here, so this result is
            // computed afresh on each call.
            default:
                return NovaDownloader.describeCompleteThreadName();
        }
    }
}

/*
 * Returns a fixed value picked by type each time invoke is called: a constant message for most
 * types, and a new empty set for type 1.
 */
package app.player;

import app.functions.NullaryFunction;

import extractors.YoutubeExtractor;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import java.util.LinkedHashSet;

public final class DestroyMessageSupplier implements NullaryFunction {
    public final int type;

    public DestroyMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "onDestroy";
            case 1:
                // A fresh LinkedHashSet is made per call, so two callers never share one set.
                return new LinkedHashSet();
            case 2:
                YoutubeExtractor extractor = YoutubeExtractor.INSTANCE;
                return "updateTargetFormat fail, curFormat is null";
            // Types 3 and up, and negative ones, land here.
            default:
                return "WebParentTag:: displayThumbnail: onResourceReady";
        }
    }
}

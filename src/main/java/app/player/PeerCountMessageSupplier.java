/*
 * Produces a message about a peer count on each invoke. It passes the stored count, a fixed prefix
 * and a fixed suffix to TaskResultAdapter.concatWithInt.
 */
package app.player;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.util.TaskResultAdapter;

public final class PeerCountMessageSupplier implements NullaryFunction {
    public final int $peerCount;

    public PeerCountMessageSupplier(int i) {
        this.$peerCount = i;
    }

    @Override
    public final Object invoke() {
        int defaultState = VidmaVideoActivity.DEFAULT_STATE;
        return TaskResultAdapter.concatWithInt(this.$peerCount, "peerCount: ", ", needn't to seek download", "");
    }
}

/*
 * Describes a seek to a position within a task, concatenating both values only when invoked.
 */
package app.player;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class SeekTaskMessageSupplier implements NullaryFunction {
    public final int $position;
    public final long $taskId;

    public SeekTaskMessageSupplier(int i, long j) {
        this.$position = i;
        this.$taskId = j;
    }

    @Override
    public final Object invoke() {
        int defaultState = VidmaVideoActivity.DEFAULT_STATE;
        // With position 12 and taskId 34, this yields "seek to 12, taskId = 34".
        return "seek to " + this.$position + ", taskId = " + this.$taskId;
    }
}

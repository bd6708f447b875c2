/*
 * Runs one of five deferred actions, chosen by kind, on a target and argument fixed at
 * construction, so one Runnable class serves all five. Kind 0 passes two strings to a static call,
 * 1 stores a new frame size on a player and notifies its listeners, 2 flushes and releases an
 * audio track, 3 forwards a rollouts snapshot to a subscriber, and any other kind forwards media
 * info to a renderer.
 */
package media.tasks;

import android.media.AudioTrack;

import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.i_2;
import com.mbridge.msdk.config.component.common.util.c_2;

import common.Platform;

import media.MediaInfo;
import media.SizeChangedEvent;

import render.FrameRenderer;

import util.MathUtils;
import util.Signal;

import video.FrameSize;
import video.ProgressEvent;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                c_2.c((String) this.target, (String) this.argument);
                break;
            case 1:
                ProgressEvent progress = (ProgressEvent) this.target;
                FrameSize state = (FrameSize) this.argument;
                i_2.b_2 holder = progress.listener;
                int idx = MathUtils.value;
                i_2 player = holder.this$0;
                // The size is stored on the player before event 25 is sent, so listeners that read
                // the player see the new value.
                player.f0 = state;
                player.l.e(25, new SizeChangedEvent(state, 1));
                break;
            case 2:
                AudioTrack track = (AudioTrack) this.target;
                Signal lock = (Signal) this.argument;
                try {
                    track.flush();
                    track.release();
                } finally {
                    // In finally, so the signal is opened and the counter lowered even when flush
                    // or release throws.
                    lock.open();
                    synchronized (DefaultAudioSink.g0) {
                        // Under the g0 lock, the shared counter i0 is decremented; the call that
                        // takes it to zero shuts down the shared executor h0 and clears it.
                        if (--DefaultAudioSink.i0 == 0) {
                            DefaultAudioSink.h0.shutdown();
                            DefaultAudioSink.h0 = null;
                        }
                    }
                }
                break;
            case 3:
                ((rollouts.RolloutsSubscriber) this.target)
                        .onRolloutsStateChanged((rollouts.RolloutsSnapshot) this.argument);
                break;
            default:
                FrameRenderer.Callback listener = (FrameRenderer.Callback) this.target;
                MediaInfo event = (MediaInfo) this.argument;
                FrameRenderer receiver = listener.renderer;
                int unused = Platform.apiLevel;
                receiver.onMediaInfo(event);
                break;
        }
    }
}

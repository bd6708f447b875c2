/*
 * Reacts to system setting changes by queueing a volume recalculation on one background thread. A
 * shared pending flag merges bursts of change callbacks: a new VolumeUpdater is submitted only
 * after the previous one has cleared the flag. The last reported volume is kept so that web pages
 * are notified only when the value really differs.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jsbridge.VolumeState;

public final class VolumeObserver extends ContentObserver {

    public final Handler handler;

    public final Context context;

    public final AudioManager audioManager;

    public final VolumeSource volumeSource;

    public final VolumeState volumeState;

    /**
     * The starting value of -1 lies outside the 0 to 1 range the updater computes, so the first
     * calculation always counts as a change.
     */
    public final AtomicReference<Float> lastVolume = new AtomicReference<>(-1.0f);

    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * A single thread runs updates one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(
            final Handler handler,
            final Context context,
            final VolumeSource volumeSource,
            final VolumeState volumeState) {
        super(handler);
        this.handler = handler;
        this.context = context;
        // "audio" is the value of Context.AUDIO_SERVICE, so this yields the AudioManager.
        Object systemService = context.getSystemService("audio");
        this.audioManager = (AudioManager) systemService;
        this.volumeSource = volumeSource;
        this.volumeState = volumeState;
    }

    @Override
    public void onChange(boolean selfChange) {
        // 已有未处理的更新时不再重复提交
        if (this.pending.getAndSet(true)) {
            // A change that arrives while the flag is set is dropped; the queued updater will read
            // the current volume anyway.
            return;
        }
        this.executor.submit(new VolumeUpdater( this));
    }

}

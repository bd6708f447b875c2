/*
 * When the media player is ready, turns on looping and starts the bound video view, so the clip
 * repeats without stopping.
 */
package app.download2;

import android.media.MediaPlayer;

import app.databinding.VideoBaseBinding;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoBaseBinding host;

    public PlayerPreparedListener(final VideoBaseBinding binding) {
        this.host = binding;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        this.host.videoView.start();
    }
}

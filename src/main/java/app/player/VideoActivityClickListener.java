/*
 * Any click on the attached view only asks the video activity to schedule hiding of its controls;
 * playback is not changed and the clicked view is ignored.
 */
package app.player;

import android.view.View;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class VideoActivityClickListener implements View.OnClickListener {
    public final VidmaVideoActivity activity;

    public VideoActivityClickListener(VidmaVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = VidmaVideoActivity.DEFAULT_STATE;
        activity.scheduleHideControls();
    }
}

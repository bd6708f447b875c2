package app.player;

import free.video.downloader.converter.music.player.VideoPlayerView2;

/**
 * Kind 0, the only kind built here, reopens a VideoPlayerView2 after an error. The other kinds
 * of this merged class ran SDK and ad-listener code that this tree does not hold.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoPlayerView2 videoPlayerView2 = (VideoPlayerView2) obj;
                int[] iArr = VideoPlayerView2.aspectRatioModes;
                // Resumes 500 ms past the current position, so a video at 12000 ms reopens at
                // 12500.
                long currentPosition = videoPlayerView2.getCurrentPosition() + 500L;
                // The position is read before release; it is written into mediaOptions afterwards
                // so that openVideo starts from it.
                videoPlayerView2.release(true);
                TimestampHolder mediaOptions = videoPlayerView2.getMediaOptions();
                // mediaOptions is changed in place, so the view's own options keep the new
                // position.
                mediaOptions.setLastTimestamp(currentPosition);
                videoPlayerView2.openVideo(mediaOptions);
                return;
            default:
                return;
        }
    }
}

// Replacement for com.arthenica.ffmpegkit.SessionState (ffmpeg-kit, retired and not served here):
// the state of one FFmpeg run. Only the members the app uses.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}

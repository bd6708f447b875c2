// Replacement for com.arthenica.ffmpegkit.FFmpegSession (ffmpeg-kit, retired and not served here):
// one finished run of Debian's `ffmpeg` binary. Only the members the app uses.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String[] arguments;
    private final SessionState state;
    private final int returnCode;
    private final String output;

    FFmpegSession(String[] arguments, SessionState state, int returnCode, String output) {
        this.arguments = arguments;
        this.state = state;
        this.returnCode = returnCode;
        this.output = output;
    }

    /** COMPLETED when ffmpeg ran to its end (whatever its exit code), FAILED when it could not run. */
    public SessionState getState() {
        return state;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    public String[] getArguments() {
        return arguments;
    }
}

/*
 * Formats the log line for a finished parse from the captured success flag and the result's title
 * and string form, at the time invoke runs.
 */
package app.download.link;

public final class ParseFinishLog implements kotlin.jvm.functions.Function0 {

    public final boolean isSuccess;
    public final LinkParseResult response;

    public ParseFinishLog(boolean isSuccess,
                          LinkParseResult response) {
        this.isSuccess = isSuccess;
        this.response = response;
    }

    @Override
    public Object invoke() {
        // response must not be null; reading its title would throw NullPointerException.
        LinkParseResult resp = this.response;
        return "<= finish parsing isSuccess: " + this.isSuccess + " type: " + resp.title + ", it's response: " + resp;
    }
}

/*
 * Returns a value chosen by the construction-time mode. Mode 0 gives a Boolean remote-config flag
 * and mode 1 a fixed completion label. Mode 2 gives a message with the custom user id read at
 * invoke time, and any other mode NovaDownloader's refresh-all description.
 */
package app.integrity;

import app.functions.NullaryFunction;
import app.media.MediaParser;

import app.common.RemoteConfigHelper;

import com.synerix.android.downloader.NovaDownloader;

public final class ReportErrorSupplier implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public ReportErrorSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return NovaDownloader.describeRefreshAll();
            }
            case 2: {
                return "No purchase user id found, will use appCustomUserId: "+ MediaParser.INSTANCE.getCustomUserId();
            }
            case 1: {
                return "onCompletion";
            }
            case 0: {
                return RemoteConfigHelper.getBooleanConfig("open_report_parsing_error");
            }
        }
    }
}

/*
 * Produces one of three log messages, chosen by kind, and casts payload to the type that kind
 * expects.
 */
package parseadapter;

import app.downloader.parse.ParseInfo;
import app.util.TaskResultAdapter;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.web.data.WebMediaModel;

import java.util.List;

public final class WebLogMessage implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final Object payload;

    public WebLogMessage(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // Kind 0 needs a WebMediaModel, kind 1 a List, and any other value a ParseInfo; a
        // mismatched payload throws ClassCastException when invoke runs.
        switch (this.kind) {
            case 0:
                return TaskResultAdapter.concat("WebParentTag:: adapterTimelineWebsite: ", ((WebMediaModel) this.payload).getParseType());
            case 1:
                return " convertTikTok2Info: dataList: " + (List) this.payload;
            default:
                return NovaDownloader.describePendingTask((ParseInfo) this.payload);
        }
    }
}

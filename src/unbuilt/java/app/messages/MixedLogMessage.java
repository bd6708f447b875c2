/*
 * Lazily builds one of four log strings. The kind decides both the message and the type the
 * payload is cast to: a List, a String, a vd.g_2 or a NovaTask.
 */
package app.messages;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import java.util.List;

import app.util.TaskResultAdapter;

public final class MixedLogMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object payload;

    public MixedLogMessage(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        // The cast is unchecked until invoke runs, so a payload of the wrong type for its kind
        // throws ClassCastException here rather than at construction.
        switch (kind) {
            case 0:
                return "performSyncHistoryPurchaseUserIds: " + ((List) payload);
            case 1:
                return TaskResultAdapter.concat("embedUrl: ", (String) payload);
            case 2:
                return "Unexpected end of input: yet to parse " + ((vd.g_2) payload).b();
            default: {
                // Any kind other than 0, 1 or 2 expects a NovaTask payload.
                return NovaDownloader.describeParsingAudioM3u8((NovaTask) this.payload);

            }

        }
    }
}

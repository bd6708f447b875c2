/*
 * Kotlin no-argument function whose single Object value is cast according to kind. The caller must
 * pair kind 0 with a String, kind 1 with a HistoryActivity and other kinds with a NovaTask, or
 * invoke throws ClassCastException.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.history.HistoryActivity;

import history.ui.BannerAdapter;

import kotlin.jvm.functions.Function0;

public final class ObjectLog implements Function0 {
    public final int kind;
    public final Object value;

    public ObjectLog(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "hlsLink: " + ((String) value);
            case 1:
                // Unlike the other kinds, this one returns a new BannerAdapter built from the
                // activity, not a string.
                return new BannerAdapter(((HistoryActivity) value));
            default:
                return NovaDownloader.describeMediaNotComplete(((NovaTask) value));
        }
    }
}

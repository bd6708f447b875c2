/*
 * Lazily formats one of three log lines chosen by kind: 0 logs the current label on going back, 1
 * a refreshed HLS link taken from parse info, and any other kind the insertion of a media record.
 */
package app.webdownload;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.downloader.parse.ParseInfo;
import app.download.db.MediaInfo;
import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class LabelLogSupplier implements NullaryFunction
{
    public final int kind;
    public final Object value;

    public LabelLogSupplier(Object value, int kind)
    {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            default:
            {
                // Any kind other than 0 or 1 casts value to MediaInfo, so callers must pair the
                // kind with the matching value type.
                MediaInfo media = (MediaInfo) this.value;
                return new StringBuilder().append("NovaDownloadTT:: download: insert ").append(media).toString();
            }

            case 0:
            {
                LabelData curLabel = (LabelData) this.value;
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return new StringBuilder().append("WebParentTag:: goBack: curLabel: ").append(curLabel).toString();
            }

            case 1:
            {
                ParseInfo parseInfo = (ParseInfo) this.value;
                // The source URL is read from the parse info at invoke time and placed after the
                // refreshed-link prefix.
                String sourceUrl = parseInfo.getSourceUrl();
                return TaskResultAdapter.concat("refreshed hlsLink: ", sourceUrl);
            }
        }
    }
}

/*
 * Defers building one of several unrelated diagnostic strings until invoke runs, using kind to
 * decide how to cast data and which text to produce. Kinds 0 to 4 cover a URL cache's size, a
 * player's target state, a gesture listener's brightness, a billing setup failure and a parse
 * progress value; any other kind describes deleting a download task.
 */
package app.webdownload;

import format.FormatHelper;

import app.billing.util.ResponseCodes;
import app.functions.NullaryFunction;
import app.player.bridge.PlayerGestureListener;
import app.util.TaskResultAdapter;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.player.VideoPlayerView2;

import web.urlcache.CacheState;
import web.urlcache.UrlDataCache;

public final class DiagnosticMessage implements NullaryFunction
{
    public final int kind;
    public final Object data;

    public DiagnosticMessage(Object data, int kind)
    {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Any kind outside 0 to 4, negatives included, lands here and requires data to be a
            // NovaTask.
            default:
            {
                Object arg = this.data;
                return NovaDownloader.describeDeleteTask((NovaTask) arg);
            }

            case 0:
            {
                UrlDataCache cache = (UrlDataCache) this.data;
                // The size is taken at invoke time, so it counts the cached entries present when
                // the message is rendered.
                int size = cache.getCachedInfos().size();
                return FormatHelper.intWithPrefix(size, "WebParentTag::WebView:: checkUrlChanged: onDataChangedListener: showDataSize: ");
            }

            case 1:
            {
                VideoPlayerView2 view = (VideoPlayerView2) this.data;
                int targetState = view.getTargetState();
                return FormatHelper.intWithPrefix(targetState, "mTargetState = ");
            }

            case 2:
            {
                PlayerGestureListener listener = (PlayerGestureListener) this.data;
                float brightness = listener.getBrightness();
                return FormatHelper.floatWithPrefix(brightness, "屏幕亮度: ");
            }

            case 3:
            {
                // The billing result is turned into text first, then placed after the fixed
                // reconnect-skip prefix.
                String message = ResponseCodes.describe((com.android.billingclient.api.BillingResult) this.data);
                return TaskResultAdapter.concat("Skip reconnect for non-retryable setup failure: ", message);
            }

            case 4:
            {
                CacheState progress = (CacheState) this.data;
                // A null progress prints as null because StringBuilder.append(Object) goes through
                // String.valueOf.
                return new StringBuilder().append("WebParentTag:: fabLayoutClick: parseProgress: ").append(progress).toString();
            }
        }
    }
}

package app.player;

import app.functions.NullaryFunction;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.ads.network.BannerLifecycleObserver;

import app.media.model.MediaInfo;

import app.downloader.parse.ParseInfo;

import app.util.TaskResultAdapter;

import format.FormatHelper;

import app.webdownload.BaseWebView;

import java.util.ArrayList;

/**
 * Builds a result from one stored object whose expected class depends on type: an activity, a path
 * string, a banner container, parse info, a list or a web view.
 */
public final class WindowMessageSupplier implements NullaryFunction {
    public final int type;
    /**
     * invoke casts this object to the class its type needs, so an object of a different runtime
     * class throws ClassCastException.
     */
    public final Object $any;

    public WindowMessageSupplier(Object obj, int i) {
        this.type = i;
        this.$any = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.$any;
        String url = null;
        MediaInfo mediaInfo = null;
        switch (i) {
            case 0:
                Long l = null;
                MediaInfo mediaInfo2 = ((VidmaVideoActivity) obj).currentMediaInfo;
                if (mediaInfo2 != null) {
                    mediaInfo = mediaInfo2;
                }
                if (mediaInfo != null) {
                    l = Long.valueOf(mediaInfo.getDurationMs());
                }
                // The number shown is the media duration from getDurationMs, or "null" when no
                // current media is set. For example, a duration of 5000 gives "task:5000 is not in
                // downloading, needn't to retry".
                return "task:" + l + " is not in downloading, needn't to retry";
            case 1:
                return TaskResultAdapter.concat("playCachedVideo path:", (String) obj);
            case 2:
                BannerAdContainer container = (BannerAdContainer) obj;
                int defaultState = BannerAdContainer.DEFAULT_FLAG;
                // Returns a new observer wrapping the container on each call.
                return new BannerLifecycleObserver(container);
            case 3:
                return TaskResultAdapter.concat("refreshed hlsLink: ", ((ParseInfo) obj).getSourceUrl());
            case 4:
                // A list of three entries passes 3 with the prefix to FormatHelper.concatInt.
                return FormatHelper.concatInt(((ArrayList) obj).size(), "parse m3u8 format, size: ");
            default:
                BaseWebView baseWebView = (BaseWebView) obj;
                // A null web view is allowed here and leaves url null.
                if (baseWebView != null) {
                    url = baseWebView.getUrl();
                }
                return TaskResultAdapter.concat("createNewWindow fail, block url:", url);
        }
    }
}

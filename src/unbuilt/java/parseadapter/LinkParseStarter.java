/*
 * Starts an HD parse of a link through FbHdParser when run. It wraps the captured cache, assist
 * listener, source, listener set and tag into a TimelineSyncCallback. It then passes that callback
 * to parseFbHd together with the source, link and link type.
 */
package parseadapter;

import app.facebook.FbHdParser;
import app.download.link.EntranceType;
import web.urlcache.UrlDataCache;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LinkParseStarter implements Runnable {
    public final String linkFrom;
    public final String link;
    public final String linkType;
    public final UrlDataCache config;
    public final WebTimelineAssist listener;
    /**
     * A copy-on-write set can be iterated safely while entries are added or removed elsewhere.
     */
    public final CopyOnWriteArraySet listeners;
    public final String tag;

    public LinkParseStarter(
            String linkFrom,
            String link,
            String linkType,
            UrlDataCache config,
            WebTimelineAssist listener,
            CopyOnWriteArraySet listeners,
            String tag) {
        this.linkFrom = linkFrom;
        this.link = link;
        this.linkType = linkType;
        this.config = config;
        this.listener = listener;
        this.listeners = listeners;
        this.tag = tag;
    }

    @Override
    public void run() {
        kotlin.Lazy parserLazy = FbHdParser.serviceLazy;
        EntranceType entrance = EntranceType.HOME;

        UrlDataCache cache = this.config;
        WebTimelineAssist assist = this.listener;
        String source = this.linkFrom;

        CopyOnWriteArraySet list =
                (this.listeners != null) ? this.listeners : null;

        String tagValue = this.tag;

        // Each run creates a fresh callback from the final fields, so running this twice gives two
        // independent callbacks with identical context.
        TimelineSyncCallback callback =
                new TimelineSyncCallback(cache, assist, source, list, tagValue);

        // The source string goes both into the callback and as the first parseFbHd argument.
        FbHdParser.parseFbHd(
                source,
                this.link,
                this.linkType,
                callback);
    }
}

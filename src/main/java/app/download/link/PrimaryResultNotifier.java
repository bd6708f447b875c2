/*
 * Turns a parse callback's success flag and task list into a LinkParseResult and delivers it to
 * the parse manager's handler. The constructor captures the request context: link, entrance,
 * source tag, link type, start time and two flags. invoke copies that context onto the result and
 * adds the elapsed time. Results built here pass true as the third LinkParseResult argument,
 * whereas the Secondary notifiers pass false.
 */
package app.download.link;

import kotlin.Unit;

import app.util3.UrlClassifier;

import java.util.List;

public final class PrimaryResultNotifier implements kotlin.jvm.functions.Function2 {
    public final LinkParseManager parser;
    public final String link;
    public final EntranceType linkSource;
    public final String sourceTag;      // 结果 title 字段来源
    public final String linkType;
    public final long startTime;        // for timestamp calculation
    public final boolean isDirect;       // isSelected 标志
    public final boolean isRetry;         // isPending 标志

    public PrimaryResultNotifier(LinkParseManager parser, String link,
                                 EntranceType linkSource, String sourceTag,
                                 String linkType, long startTime,
                                 boolean isDirect, boolean isRetry) {
        this.parser = parser;
        this.link = link;
        this.linkSource = linkSource;
        this.sourceTag = sourceTag;
        this.linkType = linkType;
        this.startTime = startTime;
        this.isDirect = isDirect;
        this.isRetry = isRetry;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        boolean ok = (boolean) (Boolean) arg1;
        List tasks = (List) arg2;

        // hasPayload is true only when the parse succeeded and returned at least one task; a
        // success with a null or empty list counts as no data.
        boolean hasPayload = false;
        if (ok) {
            if (tasks != null && !tasks.isEmpty()) {
                hasPayload = true;
            }
        }

        LinkParseResult result = new LinkParseResult(tasks, hasPayload, true);

        String val = link;
        result.setEntrance(val);

        result.linkFrom = linkSource;

        // The full link goes to setEntrance, while result.link keeps only the host that
        // UrlClassifier extracts from it.
        String host = UrlClassifier.INSTANCE.extractHost(val);
        result.link = host;

        result.title = sourceTag;

        result.setStatus(linkType);

        // timestamp holds a duration, not a clock time: a start of 1000 ms and a current time of
        // 1450 ms give 450.
        result.timestamp = System.currentTimeMillis() - startTime;

        result.isSelected = isDirect;

        result.isPending = isRetry;

        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

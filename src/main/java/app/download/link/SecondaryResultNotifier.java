/*
 * Converts a parse callback's success flag and task list into a LinkParseResult carrying the
 * captured request context. It then delivers that result through the parse manager's handler. It
 * differs from the Primary notifiers by passing false as the third LinkParseResult argument.
 */
package app.download.link;

import kotlin.Unit;

import app.util3.UrlClassifier;

import java.util.List;

public final class SecondaryResultNotifier implements kotlin.jvm.functions.Function2 {
    public final LinkParseManager parser;
    public final String link;
    public final EntranceType linkSource;
    public final String sourceTag;
    public final String linkType;
    public final long startTime;
    public final boolean isDirect;       // isSelected
    public final boolean isRetry;         // isPending

    public SecondaryResultNotifier(
            LinkParseManager parser,
            String link,
            EntranceType linkSource,
            String sourceTag,
            String linkType,
            long startTime,
            boolean isDirect,
            boolean isRetry) {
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
    public Object invoke(Object arg1, Object arg2) {
        boolean isSuccess = (boolean) (Boolean) arg1;
        List tasks = (List) arg2;

        // hasData needs both a true success flag and a non-empty list; a null list yields false.
        boolean hasData = false;
        if (isSuccess && tasks != null && !tasks.isEmpty()) {
            hasData = true;
        }

        LinkParseResult result = new LinkParseResult(tasks, hasData, false);
        result.setEntrance(link);
        result.linkFrom = linkSource;
        // Only the host part of the link is stored in result.link; the full link was set as the
        // entrance just above.
        result.link = UrlClassifier.extractHost(link);
        result.title = sourceTag;
        result.setStatus(linkType);
        // Elapsed milliseconds since parsing began: a start of 2000 and a current time of 2300
        // give 300.
        result.timestamp = System.currentTimeMillis() - startTime;
        result.isSelected = isDirect;
        result.isPending = isRetry;

        // Delivery happens synchronously on the thread that called invoke.
        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

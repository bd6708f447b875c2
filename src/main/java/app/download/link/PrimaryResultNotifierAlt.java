/*
 * Builds a LinkParseResult from a parse callback's success flag and task list and stamps it with
 * the request context captured at construction. It then passes the result to LinkParseManager's
 * handler. Like PrimaryResultNotifier, it passes true as the third LinkParseResult argument.
 */
package app.download.link;

import kotlin.Unit;

import app.util3.UrlClassifier;

import java.util.List;

public final class PrimaryResultNotifierAlt implements kotlin.jvm.functions.Function2 {

    public final LinkParseManager parser;
    public final String link;
    public final EntranceType linkSource;
    public final String sourceTag;
    public final String linkType;
    public final long startTime;
    public final boolean isDirect;              // isSelected 标志
    public final boolean isRetry;               // isPending 标志

    public PrimaryResultNotifierAlt(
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

        boolean hasData = false;
        // A success with an empty list gives false, and so does a failure that carries three
        // tasks; both conditions must hold.
        if (isSuccess && tasks != null && !tasks.isEmpty()) {
            hasData = true;
        }

        LinkParseResult result = new LinkParseResult(tasks, hasData, true);

        // The entrance keeps the full link, whereas result.link gets only the extracted host.
        result.setEntrance(link);
        result.linkFrom = linkSource;
        result.link = UrlClassifier.INSTANCE.extractHost(link);
        result.title = sourceTag;
        result.setStatus(linkType);
        // elapsed time since parsing started
        result.timestamp = System.currentTimeMillis() - startTime;
        result.isSelected = isDirect;
        result.isPending = isRetry;

        // The handler runs synchronously on whichever thread calls invoke; nothing here switches
        // threads.
        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a parse callback's outcome in a LinkParseResult marked false in its third argument and
 * fills it with the link context captured at construction. It then hands the result to
 * LinkParseManager's handler.
 */
package app.download.link;

import kotlin.Unit;

import app.util3.UrlClassifier;

import java.util.List;

public final class SecondaryResultNotifierAlt implements kotlin.jvm.functions.Function2 {

public final LinkParseManager parser;
public final String link;
public final EntranceType linkSource;
public final String sourceTag;
public final String linkType;
public final long startTime;
public final boolean isDirect;              // isSelected
public final boolean isRetry;               // isPending

    public SecondaryResultNotifierAlt(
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

        // A failed parse yields hasData false even when tasks came back, and a success with no
        // tasks is also false.
        boolean hasData = false;
        if (isSuccess && tasks != null && !tasks.isEmpty()) {
            hasData = true;
        }

        LinkParseResult result = new LinkParseResult(tasks, hasData, false);

        // The entrance receives the full link; result.link below receives only the host extracted
        // from it.
        result.setEntrance(link);
        result.linkFrom = linkSource;
        result.link = UrlClassifier.INSTANCE.extractHost(link);
        result.title = sourceTag;
        result.setStatus(linkType);
        // The elapsed parse time is in milliseconds, e.g. startTime 5000 and now 5120 give 120.
        result.timestamp = System.currentTimeMillis() - startTime;
        result.isSelected = isDirect;
        result.isPending = isRetry;

        // The handler is called directly on the current thread.
        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

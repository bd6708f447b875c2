/*
 * Receives a parse callback's success flag and task list and builds a LinkParseResult, passing
 * false as its third argument. It copies onto the result the link, entrance, tag, link type,
 * elapsed time and two flags captured at construction. It then hands the result to the parse
 * manager's handler.
 */
package app.download.link;

import kotlin.Unit;

import app.downloader.parse.ParseInfo;
import app.util3.UrlClassifier;

import java.util.List;

public final class SecondaryResultNotifierChecked implements kotlin.jvm.functions.Function2 {

public final LinkParseManager parser;
public final String link;
public final EntranceType linkSource;
public final String sourceTag;
public final String linkType;
public final long startTime;
public final boolean isDirect;              // isSelected
public final boolean isRetry;               // isPending

    public SecondaryResultNotifierChecked(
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

        // Both conditions must hold: success with an empty list, or failure with tasks, leaves
        // hasData false.
        boolean hasData = false;
        if (isSuccess && tasks != null && !tasks.isEmpty()) {
            hasData = true;
        }

        if (tasks != null && !tasks.isEmpty()) {
            ParseInfo info = (ParseInfo) kotlin.collections.CollectionsKt.first(tasks);
        }

        // The task list is passed to the result as received, whether it is null, empty or filled.
        LinkParseResult result = new LinkParseResult(tasks, hasData, false);

        result.setEntrance(link);
        result.linkFrom = linkSource;
        result.link = UrlClassifier.extractHost(link);
        result.title = sourceTag;
        result.setStatus(linkType);
        // A duration, not a timestamp: startTime 800 and a current time of 1000 give 200 ms.
        result.timestamp = System.currentTimeMillis() - startTime;
        result.isSelected = isDirect;
        result.isPending = isRetry;

        // The handler receives the result synchronously on the calling thread.
        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

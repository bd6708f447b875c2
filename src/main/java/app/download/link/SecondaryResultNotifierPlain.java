/*
 * Turns a parse callback's success flag and task list into a LinkParseResult, with false as its
 * third argument. It fills the result from the link context captured at construction and forwards
 * it to LinkParseManager's handler.
 */
package app.download.link;

import kotlin.Unit;

import app.util3.UrlClassifier;

import java.util.List;

public final class SecondaryResultNotifierPlain implements kotlin.jvm.functions.Function2 {

    public final LinkParseManager parser;
    public final String link;
    public final EntranceType linkSource;
    public final String sourceTag;
    public final String linkType;
    public final long startTime;
    public final boolean isDirect;
    public final boolean isRetry;

    public SecondaryResultNotifierPlain(LinkParseManager parser, String link,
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

        // hasPayload stays false unless the parse reports success and the list holds at least one
        // task.
        boolean hasPayload = false;
        if (ok) {
            if (tasks != null && !tasks.isEmpty()) {
                hasPayload = true;
            }
        }

        LinkParseResult result = new LinkParseResult(tasks, hasPayload, false);

        // The same link feeds both setEntrance and host extraction, so the entrance keeps the full
        // link while result.link gets only its host.
        String val = link;
        result.setEntrance(val);

        result.linkFrom = linkSource;

        String host = UrlClassifier.extractHost(val);
        result.link = host;

        result.title = sourceTag;

        result.setStatus(linkType);

        // Elapsed milliseconds since parsing started, e.g. 3000 to 3900 gives 900.
        result.timestamp = System.currentTimeMillis() - startTime;

        result.isSelected = isDirect;

        result.isPending = isRetry;

        // The result is delivered synchronously on whichever thread calls invoke.
        parser.handler.invoke(result);
        return Unit.INSTANCE;
    }
}

/*
 * Builds the log message for the start of link parsing from the captured link, source category and
 * link type. The text is assembled only when invoke runs, not when the object is constructed.
 */
package app.download.link;

import app.background.TextBuilder;
import analytics.LogCategory;

public final class LinkParseStartLog implements kotlin.jvm.functions.Function0 {

    public final String link;
    public final LogCategory source;
    public final String linkType;

    public LinkParseStartLog(String link,
                             LogCategory source,
                             String linkType) {
        this.link = link;
        this.source = source;
        this.linkType = linkType;
    }

    @Override
    public Object invoke() {
        StringBuilder sb = new StringBuilder("== invoke start listener in linkParseStart  link: ");
        sb.append(link).append(" from: ").append(source).append(" linkType: ");
        // TextBuilder.join takes the builder, the link type and the closing marker, and its return
        // value is the message.
        return TextBuilder.join(sb, linkType, " ==");
    }
}

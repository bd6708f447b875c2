/*
 * Formats the log line for entering link parsing from the captured entrance, link and link type;
 * the string is built only when invoke is called.
 */
package app.download.link;

public final class ParseLinkEntranceLog implements kotlin.jvm.functions.Function0 {

    public final EntranceType parser;
    public final String link;
    public final String linkType;

    public ParseLinkEntranceLog(EntranceType parser,
                                String link,
                                String linkType) {
        this.parser = parser;
        this.link = link;
        this.linkType = linkType;
    }
    
    @Override
    public Object invoke() {
        // A null field prints as "null" through string concatenation rather than failing.
        return "parseLink entrance linkFrom: " + this.parser + ", link: " + this.link + " linkType: " + this.linkType;
    }
}

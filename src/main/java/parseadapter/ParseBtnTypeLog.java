/*
 * Builds the log message describing a parse-button type setting from the captured parse type,
 * button position and origin type, at the time invoke runs.
 */
package parseadapter;

import app.background.TextBuilder;

public final class ParseBtnTypeLog implements kotlin.jvm.functions.Function0 {

    public final String parseType;
    public final String btnPosition;
    public final String fromType;

    public ParseBtnTypeLog(
            String parseType,
            String btnPosition,
            String fromType) {
        this.parseType = parseType;
        this.btnPosition = btnPosition;
        this.fromType = fromType;
    }

    @Override
    public Object invoke() {
        // TextBuilder.start seeds a builder with the prefix, parse type and button position;
        // fromType is appended afterwards, and the whole builder becomes the returned string.
        StringBuilder sb = TextBuilder.start("WebParentTag:: setParseBtnType: parseType: ", this.parseType,
                ", btnPosition: ", this.btnPosition, ", fromType: ");
        sb.append(this.fromType);
        return sb.toString();
    }
}

/*
 * Formats title, poster and duration into log text, and the constructor that was called picks the
 * layout by setting mode.
 */
package extractors;

import app.background.TextBuilder;
import app.functions.NullaryFunction;

public final class HtmlDurationMessage implements NullaryFunction {
    public final int mode;
    public final float duration;
    public final String title;
    public final String poster;

    /**
     * The argument order (String, String, float) selects mode 0, the handleHtml layout.
     */
    public HtmlDurationMessage(String title, String poster, float duration) {
        this.mode = 0;
        this.title = title;
        this.poster = poster;
        this.duration = duration;
    }

    /**
     * The argument order (float, String, String) selects mode 1, the layout that starts with
     * duration.
     */
    public HtmlDurationMessage(float duration, String title, String poster) {
        this.mode = 1;
        this.duration = duration;
        this.title = title;
        this.poster = poster;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TextBuilder.start("handleHtml, title: ", this.title, ", poster: ", this.poster, ", duration: ").append(this.duration).toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("duration: ");
                // The duration is appended as a float, so 90 prints as 90.0 and 12.5 prints as
                // 12.5.
                sb2.append(this.duration);
                sb2.append(", poster: ");
                sb2.append(this.title);
                sb2.append(", videoUrl: ");
                sb2.append(this.poster);
                return sb2.toString();
        }
    }
}

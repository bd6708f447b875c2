/*
 * Joins title, duration and poster, each after its label, into a single log line when invoke is
 * called.
 */
package extractors;

import app.functions.NullaryFunction;

public final class TitleDurationPosterMessage implements NullaryFunction {
    public final String title;
    public final float duration;
    public final String poster;

    /**
     * The parameters arrive as duration, title, poster, which differs from the field order.
     */
    public TitleDurationPosterMessage(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    public final Object invoke() {
        StringBuilder sb = new StringBuilder();
        sb.append("title: ");
        sb.append(this.title);
        sb.append(", duration: ");
        // StringBuilder writes the float in Float.toString form, so 45 becomes 45.0.
        sb.append(this.duration);
        sb.append(", poster: ");
        sb.append(this.poster);
        return sb.toString();
    }
}

/*
 * Joins title and poster for logging by passing their labels and values, in the order title then
 * poster, to FileNameUtils.concat.
 */
package extractors;

import app.functions.NullaryFunction;
import metrics.adapters.FileNameUtils;

public final class TitlePosterMessage implements NullaryFunction {
    public final String title;
    public final String poster;

    public TitlePosterMessage(String title, String poster) {
        this.title = title;
        this.poster = poster;
    }

    public final Object invoke() {
        return FileNameUtils.concat("title: ", this.title, ", poster: ", this.poster);
    }
}

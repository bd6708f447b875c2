/*
 * Holds the five parameters of a web download start and formats them into one labelled log message
 * only when invoke runs.
 */
package app.webdownload;

import app.background.TextBuilder;
import app.functions.NullaryFunction;

public final class DownloadStartMessage implements NullaryFunction
{
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimetype;
    public final long contentLength;

    public DownloadStartMessage(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    @Override
    public Object invoke()
    {
        StringBuilder builder = TextBuilder.builderOf("WebParentTag::WebView:: initBaseView: onDownloadStart :\nurl : ", this.url, " \nuserAgent : ", this.userAgent, " \ncontentDisposition : ");
        // Keeps appending to the builder that builderOf returned, so all labels and values end up
        // in a single string.
        TextBuilder.appendAll(builder, this.contentDisposition, " \nmimetype : ", this.mimetype, " \ncontentLength : ");
        // contentLength goes through StringBuilder.append(long), so it appears as a plain decimal
        // number such as 1048576.
        return builder.append(this.contentLength).toString();
    }
}

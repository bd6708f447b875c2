/*
 * Turns a URL into a prefixed log line on invoke, choosing the prefix by kind (URL-change
 * callback, page start or notification); kind 2 returns the URL unchanged.
 */
package app.webdownload;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class UrlLogMessage implements NullaryFunction
{
    public final int kind;
    public final String url;

    public UrlLogMessage(String url, int kind)
    {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Kinds other than 0, 1 and 2 get the notification prefix.
            default:
            {
                String str = this.url;
                return TaskResultAdapter.concat("ins sdk onNotification url: ", str);
            }

            case 0:
            {
                String str = this.url;
                return TaskResultAdapter.concat("WebParentTag::WebView:: checkUrlChanged: checkUrlChanged callback: ", str);
            }

            case 1:
            {
                String str = this.url;
                return TaskResultAdapter.concat("WebParentTag::WebView:: onPageStarted: url: ", str);
            }

            case 2:
            {
                // Kind 2 adds no prefix, so a null url makes invoke return null.
                return this.url;
            }
        }
    }
}

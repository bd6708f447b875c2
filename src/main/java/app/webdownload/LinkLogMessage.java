/*
 * Prefixes a link with one of three labels when invoked: kind 0 a remove-url-symbol note, kind 1 a
 * low link, and any other kind an HLS link.
 */
package app.webdownload;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class LinkLogMessage implements NullaryFunction
{
    public final int kind;
    public final String link;

    public LinkLogMessage(String link, int kind)
    {
        this.kind = kind;
        this.link = link;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Every kind other than 0 and 1, negatives included, uses the hlsLink prefix.
            default:
            {
                String str = this.link;
                return TaskResultAdapter.concat("hlsLink: ", str);
            }

            case 0:
            {
                String str = this.link;
                return TaskResultAdapter.concat("isRemoveUrlSymbol: url: ", str);
            }

            case 1:
            {
                String str = this.link;
                return TaskResultAdapter.concat("lowLink: ", str);
            }
        }
    }
}

/*
 * Builds a log line only when invoke is called, using kind to pick the format: an ad's
 * already-showing notice, a cursor's row count, or the downloader's description of a
 * move-to-private URI.
 */
package app.query;

import app.background.TextBuilder;

import ads.AdPlacement;

import android.database.Cursor;
import android.net.Uri;

import com.synerix.android.downloader.NovaDownloader;

import ad.provider.BaseAd;

import app.functions.NullaryFunction;

public final class LazyLogMessage implements NullaryFunction
{
    public final int kind;
    public final Object payload;
    public final String text;

    /**
     * Sets kind to 1, so invoke casts the placement to BaseAd; a placement that is not a BaseAd
     * fails there with ClassCastException.
     */
    public LazyLogMessage(AdPlacement placement, String suffix)
    {
        this.kind = 1;
        this.payload = placement;
        this.text = suffix;
    }

    /**
     * Kind 0 expects a Cursor payload, kind 1 a BaseAd and any other kind a Uri; the payload is
     * only checked when invoke casts it.
     */
    public LazyLogMessage(String text, Object payload, int kind)
    {
        this.kind = kind;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            case 1:
            {
                BaseAd ad = (BaseAd) this.payload;
                return TextBuilder.builderOf(ad.adType, "(", ad.adUnitId, ")(", this.text).append(") show: is already showing, return.").toString();
            }

            case 0:
            {
                Cursor cursor = (Cursor) this.payload;
                // The count is read at invoke time, so it reflects the cursor when the message is
                // rendered, not when it was created.
                int count = cursor.getCount();
                return new StringBuilder().append("cursor: nameLike=").append(this.text).append(", ").append(count).toString();
            }

            default:
            {
                Uri uri = (Uri) this.payload;
                String str = this.text;
                return NovaDownloader.describeMoveToPrivate(uri, str);
            }
        }
    }
}

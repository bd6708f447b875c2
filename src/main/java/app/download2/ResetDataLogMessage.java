/*
 * Builds a debug message for a data reset only when invoke is called, not when the object is
 * created.
 */
package app.download2;

import java.util.Collection;

import kotlin.jvm.functions.Function0;
import web.urlcache.ParseType;

public final class ResetDataLogMessage implements Function0 {
    public final boolean hasMoreLoad;
    public final Collection dataList;
    public final ParseType parseType;

    public ResetDataLogMessage( Collection dataList, ParseType parseType, boolean hasMoreLoad) {
        this.parseType = parseType;
        this.hasMoreLoad = hasMoreLoad;
        this.dataList = dataList;
    }

    @Override
    public final Object invoke() {
        // The data list appears through its toString, so a long list gives a long message.
        return "AdaptationDialogTT:: doResetData: parseType: " + this.parseType + ", hasMoreLoad: " + this.hasMoreLoad + ", dataList: " + this.dataList;
    }
}

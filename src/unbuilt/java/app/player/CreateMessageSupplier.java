package app.player;

import app.functions.NullaryFunction;

import app.prefs.SearchEnginePrefs;

import app.searchengine.SearchEngineBean;

import app.searchengine.SearchEngines;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import java.util.ArrayList;

import java.util.Iterator;

import kotlin.Unit;

import formatcore.FormatStructureBuilder;

import dateformat.FormatBuilder;

import dateformat.FormatBuilders;

import dateformat.LocalDateFormat;

import text.StringUtils;

/**
 * Returns, by type, a lifecycle message, a new empty list, the search-engine list with one engine
 * marked selected, a thumbnail failure message, or a new year-month-day date format.
 */
public final class CreateMessageSupplier implements NullaryFunction {
    public final int type;

    public CreateMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        int defaultState;
        // type is fixed at construction. A value of 4 or above, or a negative value, selects the
        // date format.
        switch (this.type) {
            case 0:
                defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "onCreate";
            case 1:
                // A fresh raw ArrayList is made per call.
                return new ArrayList();
            case 2:
                // Clears isSelected on each bean that getEngines returns, before one bean is set
                // again below.
                Iterator it = SearchEngines.getEngines().iterator();
                while (it.hasNext()) {
                    ((SearchEngineBean) it.next()).isSelected = false;
                }
                // Reads the stored engine name. A null value falls back to a fixed default name.
                String str = (String) SearchEnginePrefs.getSelectedEngine().d();
                if (str == null) {
                    str = "Google";
                }
                // Select an exact name match, else a case-insensitive one, else the first engine.
                Object next;
                Iterator it2 = SearchEngines.getEngines().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it2.next();
                    // The stored name is compared as the argument, so a name that differs only in
                    // case does not match in this pass.
                    if (((SearchEngineBean) next).engine.equals(str)) {
                        break;
                    }
                }
                SearchEngineBean searchEngineBean = (SearchEngineBean) next;
                if (searchEngineBean == null) {
                    Iterator it3 = SearchEngines.getEngines().iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it3.next();
                        // With a stored "abc" and an engine named "ABC", the exact pass finds
                        // nothing and this case-insensitive pass selects it.
                        if (StringUtils.equals(str, ((SearchEngineBean) next).engine, true)) {
                            break;
                        }
                    }
                    SearchEngineBean searchEngineBean2 = (SearchEngineBean) next;
                    if (searchEngineBean2 == null) {
                        // Falls back to the first engine; get(0) assumes the list is not empty.
                        searchEngineBean2 = (SearchEngineBean) SearchEngines.getEngines().get(0);
                    }
                    searchEngineBean = searchEngineBean2;
                }
                searchEngineBean.isSelected = true;
                // Returns the result of a fresh getEngines call after the chosen bean has been
                // marked.
                return SearchEngines.getEngines();
            case 3:
                return "WebParentTag:: displayThumbnail: onLoadFailed";
            default:
                // Builds the format field by field: year, a '-' character, month, another '-',
                // then day. Each call makes a new LocalDateFormat.
                LocalDateFormat.Builder builder = new LocalDateFormat.Builder(new FormatStructureBuilder<>());
                FormatBuilder.YearMonthFields.appendYear(builder);
                FormatBuilders.appendChar(builder, '-');
                FormatBuilder.YearMonthFields.appendMonth(builder);
                FormatBuilders.appendChar(builder, '-');
                FormatBuilder.DayFields.appendDay(builder);
                Unit unit = Unit.INSTANCE;
                return new LocalDateFormat(builder.build());
        }
    }
}

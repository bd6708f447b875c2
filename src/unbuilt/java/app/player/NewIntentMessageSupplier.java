package app.player;

import app.functions.NullaryFunction;

import app.functions.UnaryFunction;

import app.searchengine.SearchEngineBean;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import collections.ListUtils;

import dateformat.DateFormatDefinition;

import dateformat.DateFormats;

import dateformat.DateTimeSeparatorFormat;

import dateformat.FormatBuilders;

import dateformat.LocalDateTimeFormat;

import dateformat.TimeFormatDefinition;

import dateformat.TimeFormats;

import formatcore.FormatStructureBuilder;

import lambdas.SeparatorLambda;

import kotlin.Unit;

/**
 * Returns, by type, the "onNewIntent" message, a list of nine search-engine beans, a new combined
 * date-time format, or the text from NovaDownloader.describeInitAria for every other type.
 */
public final class NewIntentMessageSupplier implements NullaryFunction {
    public final int type;

    public NewIntentMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "onNewIntent";
            case 1:
                // The beans keep this order. In all but the third, the two constructor arguments
                // are the same string.
                return ListUtils.listOf(new SearchEngineBean[]{new SearchEngineBean("Google", "Google"), new SearchEngineBean("GoogleVideo", "GoogleVideo"), new SearchEngineBean("DuckDuckGoAll", "DuckDuckGo"), new SearchEngineBean("Bing", "Bing"), new SearchEngineBean("Yahoo", "Yahoo"), new SearchEngineBean("StartPage", "StartPage"), new SearchEngineBean("Yandex", "Yandex"), new SearchEngineBean("Ask", "Ask"), new SearchEngineBean("Baidu", "Baidu")});
            case 2:
                // The format is assembled in order: the date in the format held by
                // DateFormats.defaultFormat, then a separator section, then the time in the format
                // held by TimeFormats.defaultFormat.
                LocalDateTimeFormat.Builder builder = new LocalDateTimeFormat.Builder(new FormatStructureBuilder<>());
                builder.appendDate((DateFormatDefinition) DateFormats.defaultFormat.getValue());
                // appendAlternatives receives SeparatorLambda(2) as the only array entry and a
                // DateTimeSeparatorFormat as the last argument. Together they form the section
                // between date and time.
                FormatBuilders.appendAlternatives(builder, new UnaryFunction[]{new SeparatorLambda(2)}, new DateTimeSeparatorFormat());
                builder.appendTime((TimeFormatDefinition) TimeFormats.defaultFormat.getValue());
                Unit unit = Unit.INSTANCE;
                return new LocalDateTimeFormat(builder.build());
            // Types 3 and above, and negative types, reach this call.
            default:
                return NovaDownloader.describeInitAria();
        }
    }
}

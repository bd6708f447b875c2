package app.integrity;

import kotlin.Lazy;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.db.MediaInfoDatabase;

/**
 * Mode 0 returns a regex. Any other mode returns a fixed log
 * prefix.
 */
public final class RegexSupplier implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public RegexSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                MediaInfoDatabase.Companion database = MediaInfoDatabase.Companion;
                return "NovaDownloadTT:: getMediaInfoList: =======> ";
            }
            case 0: {
                Lazy syntaxLogger = MediaFetcher.loggerLazy;
                return "https?:\\/\\/.*(m3u8|m3u).*";
            }
        }
    }
}

package app.integrity;

import kotlin.Lazy;
import kotlin.Unit;

import app.functions.ArgFunction1;
import app.functions.NullaryFunction;
import app.network.ClientBuilder;
import app.network.ClientConfigurer;
import app.network.ClientDefaults;
import app.network.CookieJarImpl;
import app.network.Flows;
import app.network.HttpClient;

import com.arialyy.aria.core.loader.mp4.NewMp4Loader;
import com.synerix.android.downloader.db.MediaInfoDatabase;

/**
 * Mode 0 returns a regex and mode 1 defers to NewMp4Loader.d. Mode 2 builds a client. Any other
 * mode returns a fixed log prefix.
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
                MediaInfoDatabase database = MediaInfoDatabase.instance;
                return "NovaDownloadTT:: getMediaInfoList: =======> ";
            }
            case 2: {
                // Each invoke gets its own cookie jar, so cookies are not shared between clients
                // built here.
                ClientBuilder builder = new HttpClient.Builder(new CookieJarImpl<>());
                ClientConfigurer.configure(builder, new ArgFunction1[]{new ClientDefaults()}, new Flows());
                Unit unit = Unit.INSTANCE;
                return new HttpClient(builder.build());
            }
            case 1: {
                return NewMp4Loader.d();
            }
            case 0: {
                Lazy syntaxLogger = MediaFetcher.loggerLazy;
                return "https?:\\/\\/.*(m3u8|m3u).*";
            }
        }
    }
}

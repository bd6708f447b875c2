/*
 * Builds a service object by kind: a Handler on the main looper, the SIM country code from global
 * config, an FbHDParseClient, or an OkHttp client. invoke caches nothing itself, so each call
 * builds or reads its value again.
 */
package billing.core;

import android.os.Handler;
import android.os.Looper;

import app.functions.NullaryFunction;

import app.tiktok.ParserConfig;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.ump.fb.hd.FbHDParseClient;

import free.video.downloader.converter.music.data.GlobalConfig;

import java.util.concurrent.TimeUnit;

/**
 * Creates a shared object chosen by kind. Every kind other than 0, 1, 3 and 4 yields the
 * downloader config.
 */
public final class ServiceFactory implements NullaryFunction {
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Work posted to this handler runs on the main thread.
                return new Handler(Looper.getMainLooper());
            case 1:
                String simCountryIsoFromPlatform = GlobalConfig.INSTANCE.getSimCountryCode();
                return simCountryIsoFromPlatform;
            case 3:
                return new FbHDParseClient();
            case 4:
                okhttp3.OkHttpClient.Builder httpBuilder = new okhttp3.OkHttpClient.Builder();
                // The timeout is read at each call, so a change to ParserConfig affects only
                // clients built afterwards. For example, 30 gives 30-second connect, read and
                // write timeouts.
                long timeout = ParserConfig.timeoutSeconds;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpBuilder.connectTimeout(timeout, timeUnit);
                httpBuilder.readTimeout(timeout, timeUnit);
                httpBuilder.writeTimeout(timeout, timeUnit);
                return httpBuilder.build();
            default:
                // Default for every kind outside 0, 1, 3 and 4.
                Object downloaderConfig = NovaDownloader.createWifiOnlyConfig();
                return downloaderConfig;
        }
    }
}

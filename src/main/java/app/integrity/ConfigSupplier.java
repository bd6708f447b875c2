/*
 * Each invoke() picks its result by the mode fixed at construction. Only mode 0 does real work,
 * and it builds a new Retrofit service on every call instead of caching one.
 */
package app.integrity;

import app.functions.NullaryFunction;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.synerix.android.downloader.NovaDownloader;
import com.google.gson.Gson;

import java.util.Objects;

/**
 * Mode 0 builds a MediaApi service. Modes 1, 3 and 4 return fixed strings. The default
 * defer to other classes.
 */
public final class ConfigSupplier implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public ConfigSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return NovaDownloader.describeTaskRunningNoMatch();
            }
            case 4: {
                return "JsHolder:: warningNoVideoDetect: ";
            }
            case 3: {
                return "waitUserIdRead failed";
            }
            case 1: {
                return "method->onInfoListener what: 20001";
            }
            case 0: {
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit.Builder.build() requires a base URL, and relative MediaApi endpoints
                // are resolved against it.
                builder.baseUrl("https://www.baidu.com");
                OkHttpClient client = (OkHttpClient) MediaFetcher.loggerLazy.getValue();
                // The client comes from MediaFetcher's shared lazy value, so services built here
                // share that instance. A null client fails here with the message client == null,
                // before build is reached.
                Objects.requireNonNull(client, "client == null");
                builder.client(client);
                // A fresh Gson instance is created for the converter on every call.
                builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
                return builder.build().create(MediaApi.class);
            }
        }
    }
}

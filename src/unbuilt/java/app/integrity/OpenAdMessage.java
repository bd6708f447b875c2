package app.integrity;

import app.functions.NullaryFunction;
import app.http.HttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Mode 0 builds a new HTTP client on every invoke. Any other mode returns a fixed log string.
 */
public final class OpenAdMessage implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;

    public OpenAdMessage(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return "[CustomOpenAdActivity] setupAdShow but ad show fail, finish.";
            }
            case 0: {
                // A fresh HttpClient is created only to obtain a builder.
                HttpClient.HttpClientBuilder builder = new HttpClient().newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect and write timeouts are explicitly 60 seconds. Read and call timeouts
                // pass 60 with no unit argument.
                builder.connectTimeout(60L, unit);
                builder.readTimeout(60L);
                builder.writeTimeout(60L, unit);
                builder.callTimeout(60L);
                return new HttpClient(builder);
            }
        }
    }
}

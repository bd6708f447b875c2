/*
 * Mode 0 builds a new OkHttpClient with uniform timeouts on every call, and any other mode returns
 * a fixed open-ad failure message.
 */
package app.integrity;

import app.functions.NullaryFunction;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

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
                // newBuilder() on a fresh client starts from OkHttp's defaults, so only the
                // timeouts differ. callTimeout bounds the whole call, so a response that trickles
                // in can still be cut off after 60 seconds in total.
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect, read, write and call timeouts are all 60 seconds.
                builder.connectTimeout(60L, unit);
                builder.readTimeout(60L, unit);
                builder.writeTimeout(60L, unit);
                builder.callTimeout(60L, unit);
                return builder.build();
            }
        }
    }
}

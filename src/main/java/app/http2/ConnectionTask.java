/*
 * Runs one of several deferred actions, chosen by the integer given to the constructor along with
 * a single untyped payload. Branch 0 sends an HTTP/2 ping on the payload connection and closes
 * that connection with PROTOCOL_ERROR if the write fails. The other branches only build log text
 * from the payload. Each id must be paired with the payload type its branch casts to, or invoke
 * throws ClassCastException.
 */
package app.http2;

import kotlin.Unit;

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper;
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager;

import java.io.IOException;
import java.util.ArrayList;

import ad.provider.AdProvider;
import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;
import format.FormatHelper;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class ConnectionTask implements NullaryFunction {
    public final int enumId;
    public final Object constructorPayload;

    public ConnectionTask(Object obj, int i) {
        this.enumId = i;
        this.constructorPayload = obj;
    }

    @Override
    public final Object invoke() {
        switch (enumId) {
            case 0:
                Http2Connection connection = (Http2Connection) this.constructorPayload;
                connection.getClass();
                try {
                    // The ping goes out as a non-reply frame carrying 2 and 0, and an IOException
                    // tears down the whole connection instead of reaching the caller.
                    connection.getWriter().ping(false, 2, 0);
                } catch (IOException e) {
                    connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                }
                return Unit.INSTANCE;
            case 1:
                return TaskResultAdapter.concat("onEntitlementsChanged: ", ((EntitlementDataWrapper) this.constructorPayload).getDebugMessage());
            case 3:
                AdProvider adProvider = (AdProvider) this.constructorPayload;
                return adProvider.adType + "(" + adProvider.adUnitId + ") reloadAd: not autoReload, return.";
            case 4:
                // Id 2, and any id outside 0, 1, 3 and 4, falls to the default branch, which
                // expects a String payload.
                return FormatHelper.withPrefix(((ArrayList) this.constructorPayload).size(), "parse m3u8 format, size: ");
            default:
                return TaskResultAdapter.concat("body: ", (String) this.constructorPayload);
        }
    }
}

/*
 * Runs one of two deferred actions, chosen by the id given at construction, and reads two untyped
 * payloads. Id 0 hands an HTTP/2 stream to its connection's listener. If the listener throws
 * IOException, the error is logged through the okhttp Platform and the stream is closed with
 * PROTOCOL_ERROR. Any other id builds a log line from a WebView HTTP error response and the
 * WebView's URL.
 */
package app.http2;

import kotlin.Unit;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;

import app.functions.NullaryFunction;
import metrics.adapters.FileNameUtils;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public final class HttpErrorLogTask implements NullaryFunction {
    public final int id;
    public final Object first;
    public final Object second;

    public HttpErrorLogTask(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                Http2Connection connection = (Http2Connection) first;
                Http2Stream stream = (Http2Stream) second;
                try {
                    connection.getListener$okhttp().onStream(stream);
                } catch (IOException e) {
                    okhttp3.internal.platform.Platform platform = okhttp3.internal.platform.Platform.get();
                    platform.log("Http2Connection.Listener failure for " + connection.getConnectionName$okhttp(), 4, e);
                    try {
                        // A failure while closing the stream is swallowed, so the listener error
                        // logged just above is the only trace left.
                        stream.close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException unused) {
                    }
                }
                return Unit.INSTANCE;
            default:
                WebResourceResponse webResourceResponse = (WebResourceResponse) first;
                WebView webView = (WebView) second;
                // Either payload may be null; the missing part is passed on as null instead of
                // throwing.
                return FileNameUtils.concat("onReceivedHttpError errorResponse: ", webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null, " url: ", webView != null ? webView.getUrl() : null);
        }
    }
}

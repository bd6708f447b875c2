/*
 * Writes an HTTP/2 WINDOW_UPDATE frame that grants the stored byte increment to the stored stream
 * id. A failed write closes the whole connection with PROTOCOL_ERROR rather than propagating. In
 * HTTP/2, stream id 0 addresses the connection-level window.
 */
package app.http2;

import kotlin.Unit;

import java.io.IOException;

import app.functions.NullaryFunction;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class WindowUpdateTask implements NullaryFunction {

    public final Http2Connection connection;

    public final int streamId;

    public final long increment;

    public WindowUpdateTask(Http2Connection connection, int streamId, long increment) {
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object invoke() {
        try {
            connection.getWriter().windowUpdate(streamId, increment);
        } catch (IOException e) {
            connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return Unit.INSTANCE;
    }
}

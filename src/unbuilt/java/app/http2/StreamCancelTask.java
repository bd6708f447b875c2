/*
 * Rejects a stream on the given connection by sending RST_STREAM with CANCEL for the stored id.
 * Only once that write succeeds is the id removed from the connection's pending push requests,
 * while synchronized on the connection. A failed write is swallowed.
 */
package app.http2;

import kotlin.Unit;

import java.io.IOException;
import java.util.List;

import app.functions.NullaryFunction;

public final class StreamCancelTask implements NullaryFunction {

    public final Http2Connection connection;

    public final int streamId;

    public final List headers;

    public StreamCancelTask(Http2Connection connection, int streamId, List headers) {
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    @Override
    public final Object invoke() {
        connection.pushObserver.getClass();
        try {
            connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            synchronized (connection) {
                connection.currentPushRequests.remove(streamId);
                Unit unit = Unit.INSTANCE;
            }
        } catch (IOException unused) {
        }
        return Unit.INSTANCE;
    }
}

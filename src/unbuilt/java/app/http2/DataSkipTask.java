/*
 * Discards incoming data for a stream. It first skips the given byte count from the source, then
 * cancels the stream with an RST_STREAM CANCEL frame. Finally it removes the stream id from the
 * connection's pending push requests while holding the connection's lock. An IOException at any
 * step silently skips the steps after it.
 */
package app.http2;

import kotlin.Unit;

import java.io.IOException;

import app.functions.NullaryFunction;
import buffer.BufferSource;

public final class DataSkipTask implements NullaryFunction {

    public final Http2Connection connection;

    public final int streamId;

    public final BufferSource source;

    public final int byteCount;

    public DataSkipTask(Http2Connection connection, int streamId, BufferSource source, int byteCount, boolean inFinished) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke() {
        try {
            connection.pushObserver.getClass();
            source.skip(byteCount);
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

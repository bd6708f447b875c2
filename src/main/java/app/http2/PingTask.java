/*
 * Sends an HTTP/2 ping frame flagged as a reply, with the two stored integers as its payload. If
 * the write throws IOException, the whole connection is closed with PROTOCOL_ERROR. Unit is
 * returned in both cases.
 */
package app.http2;

import kotlin.Unit;

import java.io.IOException;

import app.functions.NullaryFunction;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class PingTask implements NullaryFunction {

    public final Http2Connection connection;

    public final int reply;

    public final int payload1;

    public PingTask(Http2Connection connection, int reply, int payload1) {
        this.connection = connection;
        this.reply = reply;
        this.payload1 = payload1;
    }

    @Override
    public final Object invoke() {
        try {
            connection.getWriter().ping(true, reply, payload1);
        } catch (IOException e) {
            connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return Unit.INSTANCE;
    }
}

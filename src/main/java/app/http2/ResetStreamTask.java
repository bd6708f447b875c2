/*
 * Writes an RST_STREAM frame for the stored stream id with the stored error code. If the write
 * throws IOException, the whole connection is closed with PROTOCOL_ERROR instead of the error
 * reaching the caller. Unit is returned in both cases.
 */
package app.http2;

import kotlin.Unit;

import java.io.IOException;

import app.functions.NullaryFunction;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class ResetStreamTask implements NullaryFunction {

    public final Http2Connection connection;

    public final int streamId;

    public final ErrorCode errorCode;

    public ResetStreamTask(Http2Connection connection, int streamId, ErrorCode errorCode) {
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        try {
            connection.getWriter().rstStream(streamId, errorCode);
        } catch (IOException e) {
            connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return Unit.INSTANCE;
    }
}

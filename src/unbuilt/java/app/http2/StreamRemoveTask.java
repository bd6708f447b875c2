/*
 * Serves two purposes, and which one applies depends on the constructor that ran. The connection
 * form removes a stream id from the connection's pending push requests under the connection's
 * lock. The int and String form builds a log line joining a type number and extra text. The first
 * constructor sets enumId to 0 and the second sets it to 1, so invoke's switch always matches the
 * constructor used.
 */
package app.http2;

import kotlin.Unit;

import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

public final class StreamRemoveTask implements NullaryFunction {

    public final int enumId;

    public final int streamId;

    public final Object constructorPayload;

    public StreamRemoveTask(Http2Connection connection, int streamId, ErrorCode errorCode) {
        this.enumId = 0;
        this.constructorPayload = connection;
        this.streamId = streamId;
    }

    public StreamRemoveTask(int i, String str) {
        this.enumId = 1;
        this.streamId = i;
        this.constructorPayload = str;
    }

    @Override
    public final Object invoke() {
        switch (enumId) {
            case 0: {
                Http2Connection connection = (Http2Connection) this.constructorPayload;
                int streamId = this.streamId;
                connection.pushObserver.getClass();
                synchronized (connection) {
                    connection.currentPushRequests.remove(streamId);
                }
                return Unit.INSTANCE;
            }
            default:
                return TaskResultAdapter.joinWithInt(this.streamId, "WebParentTag:: type: ", ", extraInfo: ", (String) this.constructorPayload);
        }
    }
}

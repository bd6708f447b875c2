/*
 * Captures the arguments of a web window-creation request and formats them into one log line only
 * when invoke is called.
 */
package app.webdownload;

import android.os.Message;

import app.functions.NullaryFunction;

public final class CreateWindowMessage implements NullaryFunction
{
    public final boolean isDialog;
    public final boolean isUserGesture;
    public final Message resultMsg;

    public CreateWindowMessage(boolean dialog, boolean userGesture, Message msg)
    {
        this.isDialog = dialog;
        this.isUserGesture = userGesture;
        this.resultMsg = msg;
    }

    @Override
    public Object invoke()
    {
        // StringBuilder appends the Message through String.valueOf, so a null resultMsg prints as
        // null.
        return new StringBuilder().append("WebParentTag:: onCreateWindow: isDialog: ").append(this.isDialog).append(", isUserGesture: ").append(this.isUserGesture).append(", resultMsg: ").append(this.resultMsg).toString();
    }
}

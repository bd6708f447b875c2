/*
 * Builds a log message for opening a file, and builds it only when invoke() is called. The message
 * combines the MIME type, authority and file path captured at construction.
 */
package app.download.ui;

import app.functions.NullaryFunction;

import app.background.TextBuilder;

public final class OpenFileMessage implements NullaryFunction {
    public final String mimeType;
    public final String authority;
    public final String filePath;

    public OpenFileMessage(String mimeType, String authority, String filePath) {
        this.mimeType = mimeType;
        this.authority = authority;
        this.filePath = filePath;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder = TextBuilder.withStrings("openFile: mimeType: ", this.mimeType, ", authority: ", this.authority, ", filePath: ");
        // The file path goes last, after the labelled prefix that holds the MIME type and
        // authority.
        builder.append(this.filePath);
        return builder.toString();
    }
}

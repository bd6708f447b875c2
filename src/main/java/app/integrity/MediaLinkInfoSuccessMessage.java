/*
 * Concatenates a type description, a content type and a content length, all held as strings, into
 * one success log line on invoke(); a null field prints as null.
 */
package app.integrity;

import app.functions.NullaryFunction;

public final class MediaLinkInfoSuccessMessage implements NullaryFunction {
    public final String typeInfo;
    public final String contentType;
    public final String contentLength;

    public MediaLinkInfoSuccessMessage(String typeInfo, String contentType, String contentLength) {
        this.typeInfo = typeInfo;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public final Object invoke() {
        return "MediaLinkInfoSuccess" + " typeInfo: " + typeInfo + " content-type: " + contentType + " content-length: " + contentLength;
    }
}

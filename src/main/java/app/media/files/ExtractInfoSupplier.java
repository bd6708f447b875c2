/*
 * Formats one of two log lines from two untyped values whose real types depend on kind: kind 0
 * expects a Uri and a package name, and any other kind expects an OkHttp request and response.
 */
package app.media.files;

import android.net.Uri;

import app.functions.NullaryFunction;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class ExtractInfoSupplier implements NullaryFunction {

    public final int kind;
    public final Object first;
    public final Object second;

    public ExtractInfoSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Either value may be null in this branch, since string concatenation prints null
                // as "null".
                Uri uri = (Uri) this.first;
                String packageName = (String) this.second;
                return "createFromAndroidMediaUri: " + uri + ", packageName: " + packageName;
            default:
                // The casts throw ClassCastException if the pair was built for kind 0; a response
                // with code 404 makes the text end in ", code: 404".
                Request request = (Request) this.first;
                Response response = (Response) this.second;
                HttpUrl url = request.url();
                int code = response.code();
                return "extractVideoInfo " + url + ", code: " + code;
        }
    }
}

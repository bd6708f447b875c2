/*
 * Kotlin no-argument function pairing an OkHttp response with a source string. Invoke returns a
 * fixed API-call label followed by the source, a comma and the response's status code.
 */
package extractors;

import kotlin.jvm.functions.Function0;

import okhttp3.Response;

public final class PornhubApiLog implements Function0 {
    public final Response response;
    public final String source;

    public PornhubApiLog(Response response, String source) {
        this.source = source;
        this.response = response;
    }

    @Override
    public Object invoke() {
        String source = this.source;
        int code = this.response.code();
        return "call pornhub api: " + source + ", " + code;
    }
}

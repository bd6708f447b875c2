/*
 * Kotlin no-argument function that keeps an OkHttp request (in field response) and its response
 * (in field result). On each invoke it builds a one-line message from the request URL and the
 * response status code.
 */
package extractors;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class EpornerApiLog implements Function0 {
    public final Request response;
    public final Response result;

    public EpornerApiLog(Request response, Response result) {
        this.response = response;
        this.result = result;
    }

    @Override
    public Object invoke() {
        HttpUrl url = this.response.url();
        int code = this.result.code();
        return "callEpornerApi, " + url + ", code: " + code;
    }
}

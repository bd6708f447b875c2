/*
 * Builds log text from two objects whose types depend on mode. Mode 0 reads them as an OkHttp
 * Request and its Response and reports the request URL with the status code. Any other mode passes
 * two ParseInfo values to NovaDownloader.describeInsertDownloadTask.
 */
package extractors;

import app.functions.NullaryFunction;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import com.synerix.android.downloader.NovaDownloader;
import app.downloader.parse.ParseInfo;

public final class RefreshResultMessage implements NullaryFunction {
    public final int mode;
    public final Object first;
    public final Object second;

    public RefreshResultMessage(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs first to be a Request and second a Response, or the casts throw
                // ClassCastException; a 404 reply gives text that ends in ", code: 404".
                Request httpRequest = (Request) this.first;
                Response httpResponse = (Response) this.second;
                HttpUrl requestUrl = httpRequest.url();
                int code = httpResponse.code();
                StringBuilder sb = new StringBuilder();
                sb.append("refreshed callCinepornogratisApi, ");
                sb.append(requestUrl);
                sb.append(", code: ");
                sb.append(code);
                return sb.toString();
            default:
                return NovaDownloader.describeInsertDownloadTask((ParseInfo) this.first, (ParseInfo) this.second);
        }
    }
}

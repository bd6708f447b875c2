package ad.provider;

import app.functions.NullaryFunction;
import com.synerix.android.downloader.db.task.NovaTask;
import metrics.adapters.FileNameUtils;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

/** Log messages for ad loading start, binding creation and the Redtube API call. */
public final class MultiLogMessage implements NullaryFunction {

    /**
     * Picks the message and the types of first and second: 0 takes an AdProvider and a tag, 1 a
     * NovaTask and a mime type, anything else an OkHttp Request and its Response.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiLogMessage(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AdProvider provider = (AdProvider) first;
                String tag = (String) second;
                return FileNameUtils.concat(provider.adType, "(", provider.adUnitId, ")(", tag, ") getAd: start loading...");
            case 1:
                NovaTask task = (NovaTask) first;
                String mimeType = (String) second;
                return FileNameUtils.concat("createBinding: path:", task.getLocalUri(), ", mimeType: ", mimeType);
            // Any kind other than 0 or 1 lands here, so a mismatched pair fails with
            // ClassCastException.
            default:
                Request request = (Request) first;
                Response response = (Response) second;
                HttpUrl url = request.url();
                int code = response.code();
                return "callRedtubeApi, " + url + ", code: " + code;
        }
    }
}

/*
 * Receives the string that a script evaluation returns and passes it on only when it holds data
 * and an adapter result exists for the page title. In that case it hands the value, poster and
 * title to a JsResultHandler, which runs on the main dispatcher in the application scope.
 */
package extractors;

import android.webkit.ValueCallback;
import app.util3.ServiceHolder;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import parseadapter.AdapterParseHelper;

public final class JsResultCallback implements ValueCallback<String> {
    public final String title;
    public final String poster;
    /**
     * This helper is passed to BaseExtractor.Companion.getAdapterResult and then to the handler.
     */
    public final AdapterParseHelper scope;

    public JsResultCallback(String title, String poster, AdapterParseHelper adapterParseHelper) {
        this.title = title;
        this.poster = poster;
        this.scope = adapterParseHelper;
    }

    public final void onReceiveValue(String value) {
        String result = (String) value;
        // Blank results and the literal "null" returned by the script are ignored.
        boolean empty = true;
        if (result != null && !StringsKt.isBlank(result) && !result.equals("null")) {
            empty = false;
        }
        if (!empty) {
            AdapterParseHelper adapterParseHelper = this.scope;
            String pageTitle = this.title;
            // No coroutine is launched when no adapter result is found for this helper and title,
            // so the value is dropped.
            if (BaseExtractor.Companion.getAdapterResult(adapterParseHelper, pageTitle) != null) {
                BuildersKt.launch(ServiceHolder.INSTANCE.appScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new JsResultHandler(result, this.poster, pageTitle, adapterParseHelper));
            }
        }
    }
}

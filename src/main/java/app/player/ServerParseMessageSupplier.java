package app.player;

import app.functions.NullaryFunction;

import app.media3.SearchEngines;

import app.callbacks.LogDelegate;

import app.core.AppRegistry;

import extractors.LegacyXnxxExtractor;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * Returns a value picked by type on each invoke: a constant message, the system HTTP user agent, a
 * new LiveData holding the default search engine, or a LogDelegate.
 */
public final class ServerParseMessageSupplier implements NullaryFunction {
    public final int type;

    public ServerParseMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        String property;
        switch (this.type) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "onResume";
            case 1:
                try {
                    // getProperty returns null when the property is unset, and that null is
                    // returned as is. The fixed agent string below is used only when the call
                    // throws.
                    property = System.getProperty("http.agent");
                } catch (Exception e) {
                    e.printStackTrace();
                    property = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36";
                }
                return property;
            case 2:
                return "processPurchase failed";
            case 3:
                // Each call creates a separate MutableLiveData, so holders of different results do
                // not see each other's updates.
                return new androidx.lifecycle.MutableLiveData<>(SearchEngines.INSTANCE.getDefaultSearchEngine());
            case 4:
                // Returns null when AppRegistry.getConfig() is null.
                return AppRegistry.getConfig() != null ? new LogDelegate("BillingClient:issue") : null;
            case 5:
                LegacyXnxxExtractor extractor = LegacyXnxxExtractor.INSTANCE;
                return "can not parse this website, fallback to common parse";
            default:
                return " serverParse: start";
        }
    }
}

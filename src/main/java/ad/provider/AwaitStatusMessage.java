/*
 * Builds one of two messages when invoke is called. Kind 0 reports that awaitUntilValid found
 * loading not started and includes the provider's current state value. Kind 1 hands the tag and a
 * path to the downloader, which builds a description of merging video and audio paths.
 */
package ad.provider;

import app.functions.NullaryFunction;
import com.synerix.android.downloader.NovaDownloader;
import app.background.TextBuilder;

/**
 * Log message for awaitUntilValid when loading has not started, and a downloader message
 * built from two paths.
 */
public final class AwaitStatusMessage implements NullaryFunction {

    public final int kind;
    public final String tag;
    /**
     * Holds an AdProvider for kind 0 or a path String for kind 1; invoke casts it according to
     * kind.
     */
    public final Object first;

    public AwaitStatusMessage(AdProvider provider, String tag) {
        this.kind = 0;
        this.first = provider;
        this.tag = tag;
    }

    public AwaitStatusMessage(String tag2, String path) {
        this.kind = 1;
        this.tag = tag2;
        this.first = path;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AdProvider provider = (AdProvider) first;
                AdType adType = provider.adType;
                String adUnitId = provider.adUnitId;
                // The state is read when invoke runs, not when this object was created, so the
                // text shows the state at logging time.
                Object value = provider.state.getValue();
                return TextBuilder.concatFive(adType, "(", adUnitId, ")(", tag).append(") awaitUntilValid: load not started(").append(value).append(")").toString();
            default:
                String path = (String) first;
                return NovaDownloader.describeMergeVideoAudioPaths(tag, path);
        }
    }
}

package app.player;

import app.functions.NullaryFunction;

import app.core.AppRegistry;

import addata.AdDataProvider;

import com.synerix.android.basead3.ui.CustomOpenAdActivity;

/**
 * Returns, by type, a prepared message, whatever AdDataProvider.fetch or
 * AppRegistry.getNetworkClient yields at call time, an ad-activity failure message, or the
 * onTapChanged message for every other type.
 */
public final class MiscMessageSupplier implements NullaryFunction {
    public final int type;

    public MiscMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return "method->onPrepared";
            case 1:
                // Calls out on every invoke, so these two branches reflect the state at call time
                // rather than at construction.
                return AdDataProvider.fetch();
            case 2:
                return AppRegistry.getNetworkClient();
            case 3:
                int defaultState = CustomOpenAdActivity.DEFAULT_STATE;
                return "[CustomOpenAdActivity] setupAdShow but get ad is null, finish.";
            default:
                return "WebParentTag:: onTapChanged: ";
        }
    }
}

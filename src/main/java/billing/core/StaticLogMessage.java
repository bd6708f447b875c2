/*
 * Returns a fixed log line chosen by kind: 0 gives the notice of a billing disconnect with auto
 * reconnection, and any other kind gives the download-start ad note.
 */
package billing.core;

import app.functions.NullaryFunction;

import app.ad.AdStatus;

public final class StaticLogMessage implements NullaryFunction {

    public final int kind;

    public StaticLogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Billing service disconnected; auto service reconnection is enabled";
            default:
                // Static read that makes sure the holder class is initialised.
                androidx.lifecycle.MutableLiveData<Boolean> vipState = AdStatus.INSTANCE.getVipState();
                // The VIP state read above has no effect on the returned text.
                return "AdHelperV2 setDownloadStart: true";
        }
    }
}

/*
 * Returns one of three fixed status messages chosen by kind: purchases refreshed, upload canceled,
 * or an immediate update flow already in progress.
 */
package billing.core;

import app.functions.NullaryFunction;

import app.media3.StorageHolder;

public final class PurchaseStatusLog implements NullaryFunction {

    public final int kind;

    public PurchaseStatusLog(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Refreshing purchases finished.";
            case 1:
                // Static read that makes sure the holder class is initialised.
                com.google.firebase.storage.FirebaseStorage storage = StorageHolder.storage;
                return "upload: Canceled";
            // Every kind other than 0 or 1, negative ones included, gives this message.
            default:
                return "startUpdateFlowForResult by immediate and in progress";
        }
    }
}

package app.player;

import app.functions.NullaryFunction;

import app.startup.AppUpdateState;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Pair;

import ad.provider.AdConfig2;

import ad.provider.AdType;

import app.facebook.MediaTypeSetter;


import app.player.bridge.PlayerGestureListener;

import kotlin.collections.MapsKt;

/**
 * Yields a value selected by type: a constant message, an ad-unit configuration map, or the
 * MediaTypeSetter singleton.
 */
public final class ReceiptMessageSupplier implements NullaryFunction {
    public final int type;

    /**
     * type is fixed per instance, and the whole switch is re-run on every invoke.
     */
    public ReceiptMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        int gestureNone;
        // Type 2 has no case of its own, so it also reaches the default branch.
        switch (this.type) {
            case 0:
                return "onError()";
            case 1:
                gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "onDoubleTapEvent";
            case 3:
                // Builds a new three-entry map on each call. Each key is also the name passed to
                // its AdConfig2, which is paired with the app-open, native or interstitial type.
                return MapsKt.mapOf(new Pair[]{new Pair<>("APP_OPEN_AD_UNIT_ID", new AdConfig2("APP_OPEN_AD_UNIT_ID", AdType.AppOpen)), new Pair<>("NATIVE_AD_UNIT_ID", new AdConfig2("NATIVE_AD_UNIT_ID", AdType.Native)), new Pair<>("INTERSTITIAL_AD_UNIT_ID", new AdConfig2("INTERSTITIAL_AD_UNIT_ID", AdType.Interstitial))});
            case 4:
                return "method->decode bitmap is null";
            case 5:
                ActivityResultLauncher launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "Update pending";
            // Types 6 and up, and negative ones, get the MediaTypeSetter.
            default:
                return MediaTypeSetter.INSTANCE;
        }
    }
}

/*
 * Returns a fixed value picked by the constructor's integer. Ids 0 to 3 give constant log strings,
 * and any other id builds a new XParser on each call. Branch 3 reads AppUpdateState's singleton
 * before returning its string, so invoking it can trigger that class's initialization.
 */
package app.player;

import app.functions.NullaryFunction;
import app.player.bridge.PlayerGestureListener;
import app.startup.AppUpdateState;
import app.facebook.XParser;
import androidx.activity.result.ActivityResultLauncher;

public final class ConstantSupplier implements NullaryFunction {

    public final int enumId;

    public ConstantSupplier(int i) {
        this.enumId = i;
    }

    @Override
    public final Object invoke() {
        switch (enumId) {
            case 0: return "onSurfaceCreated: unmatched render callback\n";
            case 1: {
                int gesture = PlayerGestureListener.GESTURE_NONE;
                return "onFling";
            }
            case 2: return "OperationGuideB:: onAnimationStart: ";
            case 3: {
                ActivityResultLauncher launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "Update installing";
            }
            default:
                return new XParser();
        }
    }
}

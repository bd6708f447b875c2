/*
 * Returns a value chosen by type each time it is invoked: a SharedPreferences instance, a constant
 * string, or a freshly built consent request.
 */
package app.player;

import android.content.Context;

import com.google.android.ump.ConsentRequestParameters;

import free.video.downloader.converter.music.App;

import app.functions.NullaryFunction;

import app.startup.AppUpdateState;

import androidx.activity.result.ActivityResultLauncher;

import dialog.GuideDialog2;

import app.player.bridge.PlayerGestureListener;

public final class PointPrefsSupplier implements NullaryFunction {
    public final int type;

    public PointPrefsSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                Context context = App.instance;
                // Opens the "PointRecorder" preferences in mode 0, which is MODE_PRIVATE. While
                // App.instance is null the result is null, so callers must handle that case.
                return context != null ? context.getSharedPreferences("PointRecorder", 0) : null;
            case 1:
                int gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "右屏幕向上下滑...";
            case 2:
                // Builds new consent parameters on every call, with the under-age tag set to
                // false.
                return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            case 3:
                Integer[] numArr = GuideDialog2.step1Margins;
                return "OperationGuideB:: setOnTouchListener: pageAnim.playAnimation()";
            // Covers type 4 and any other value outside 0 to 3.
            default:
                ActivityResultLauncher<?> launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "initAppUpdate";
        }
    }
}

package crashaction;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import app.media3.AppLauncher;

/**
 * The crash screen's buttons, told apart by index: 0 closes the screen, 1 clears the app's data,
 * 2 opens the app's store page for an upgrade.
 */
public final class CrashActionListener implements View.OnClickListener {
    private final Activity activity;
    private final int index;

    public CrashActionListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
        } else if (index == 1) {
            ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        } else {
            AppLauncher.INSTANCE.openPlayStore(activity, activity.getPackageName());
        }
    }
}

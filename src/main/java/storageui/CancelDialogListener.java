package storageui;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancel of the storage permission explanation: closes the screen without a result. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public CancelDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

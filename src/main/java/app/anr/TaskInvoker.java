/*
 * Performs one small action picked by an integer selector on an untyped target, behind the
 * no-argument function interface. Each branch casts the target to the type it needs, so selector
 * and target must be paired correctly at construction or a ClassCastException follows. The
 * branches build log text, hide a video screen's controls and drop its settings dialog, or create
 * a history DAO over a database.
 */
package app.anr;

import kotlin.Unit;

import app.config.AppConfig;
import app.db.history.DeleteWebHistoryDaoImpl;
import app.functions.NullaryFunction;
import app.util.TaskResultAdapter;

import com.synerix.android.downloader.db.task.NovaTask;
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class TaskInvoker implements NullaryFunction {

    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then selector, the reverse of the field order.
     */
    public TaskInvoker(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TaskResultAdapter.concat("CloudStorage:: startPrint: filePath: ", ((AnrReporter) target).getFilePath());
            case 1:
                VidmaVideoActivity videoActivity = (VidmaVideoActivity) target;
                int DEFAULT_STATE = VidmaVideoActivity.DEFAULT_STATE;
                videoActivity.scheduleHideControls();
                videoActivity.settingDialog = null;
                return Unit.INSTANCE;
            case 2:
                MediaInfoDatabase_Impl database = (MediaInfoDatabase_Impl) target;
                int version = MediaInfoDatabase_Impl.version;
                return new DeleteWebHistoryDaoImpl(database);
            case 3:
                return "Init " + (AppConfig) target;
            default:
                return TaskResultAdapter.concat("dash url expired: ", ((NovaTask) target).getSourceUrl());
        }
    }
}

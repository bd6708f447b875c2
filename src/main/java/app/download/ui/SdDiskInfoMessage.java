/*
 * Builds a log message about the SD card disk info, and builds it only when invoke() is called.
 * The message reads the current progress of the activity's bottom loading bar and joins it with
 * the used size, total size and text captured at construction.
 */
package app.download.ui;

import android.widget.ProgressBar;

import free.video.downloader.converter.music.downloading.DownloadingActivity;

import app.functions.NullaryFunction;

import app.databinding.ListScreenBaseBinding;

public final class SdDiskInfoMessage implements NullaryFunction {
    public final long usedSize;
    public final long totalSize;
    public final DownloadingActivity activity;
    public final String text;

    public SdDiskInfoMessage(long usedSize, long totalSize, DownloadingActivity downloadingActivity, String text) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
        this.activity = downloadingActivity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        ListScreenBaseBinding binding = this.activity.getBinding();
        ProgressBar progressBar;
        // This stays null when the binding or its bottom bar is missing; append(Object) then
        // writes "null", so the message is still built.
        Integer num = null;
        if (binding != null && (progressBar = binding.loadingBottom) != null) {
            num = Integer.valueOf(progressBar.getProgress());
        }
        // For example, usedSize 5, totalSize 50, progress 10 and text "y" give "showSDDiskInfo:
        // usedSize: 5, totalSize: 50, pbDiskInfo.progress: 10, text: y".
        StringBuilder builder = new StringBuilder("showSDDiskInfo: usedSize: ").append(this.usedSize).append(", totalSize: ");
        builder.append(this.totalSize);
        builder.append(", pbDiskInfo.progress: ");
        builder.append(num);
        return builder.append(", text: ").append(this.text).toString();
    }
}

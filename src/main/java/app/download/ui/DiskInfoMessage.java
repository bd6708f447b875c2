/*
 * Builds a log message about the internal-storage disk info, and builds it only when invoke() is
 * called. The message reads the current progress of the activity's top loading bar and joins it
 * with the used size, total size and text captured at construction.
 */
package app.download.ui;

import android.widget.ProgressBar;

import free.video.downloader.converter.music.downloading.DownloadingActivity;

import app.functions.NullaryFunction;

import app.databinding.ListScreenBaseBinding;

public final class DiskInfoMessage implements NullaryFunction {
    public final long usedSize;
    public final long totalSize;
    public final DownloadingActivity activity;
    public final String text;

    public DiskInfoMessage(long usedSize, long totalSize, DownloadingActivity downloadingActivity, String text) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
        this.activity = downloadingActivity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        ListScreenBaseBinding binding = this.activity.getBinding();
        ProgressBar progressBar;
        // This stays null when the binding or its top bar is missing; append(Object) then writes
        // "null", so the message is still built.
        Integer num = null;
        if (binding != null && (progressBar = binding.loadingTop) != null) {
            num = Integer.valueOf(progressBar.getProgress());
        }
        // For example, usedSize 10, totalSize 100, progress 42 and text "x" give "showDiskInfo:
        // usedSize: 10, totalSize: 100, pbDiskInfo.progress: 42, text: x".
        StringBuilder builder = new StringBuilder("showDiskInfo: usedSize: ").append(this.usedSize).append(", totalSize: ");
        builder.append(this.totalSize);
        builder.append(", pbDiskInfo.progress: ");
        builder.append(num);
        return builder.append(", text: ").append(this.text).toString();
    }
}

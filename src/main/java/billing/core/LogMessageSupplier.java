/*
 * Produces, on invoke, a log string or an object, choosing by index how to cast and read the
 * single context value. Index 0 builds a ProductRepository from a billing data source's lazily
 * held connection manager and Gson. The other indexes format text from a guide dialog step, a
 * parse source URL, install download progress, a download task, media info or a thumbnail file.
 * Each case casts without checking, so the index must match the context's runtime type or a
 * ClassCastException follows.
 */
package billing.core;

import app.functions.NullaryFunction;


import app.billing.ProductRepository;

import app.download.db.MediaInfo;

import app.downloader.parse.ParseInfo;

import format.FormatHelper;
import metrics.adapters.FileNameUtils;

import app.util.TaskResultAdapter;

import com.arialyy.aria.core.task.AbsTask;
import com.synerix.android.downloader.NovaDownloader;
import com.google.gson.Gson;

import dialog.GuideDialog2;

import java.io.File;

public final class LogMessageSupplier implements NullaryFunction {

    public final int index;
    public final Object context;

    public LogMessageSupplier(Object context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.index) {
            case 0:
                BillingDataSource billingDataSource = (BillingDataSource) this.context;
                // Each getValue call creates its lazy value on first use, so this can construct
                // the connection manager and Gson.
                obj = new ProductRepository(
                        (BillingConnectionManager) billingDataSource.lazyAwaitState.getValue(),
                        (Gson) billingDataSource.lazyGson.getValue());
                break;
            case 1:
                return FormatHelper.concat(((GuideDialog2) this.context).getCurrentStep(), "OperationGuideB:: onAnimationEnd: stepIndex: ");
            case 2:
                return TaskResultAdapter.concat("refreshed hlsLink: ", ((ParseInfo) this.context).getSourceUrl());
            case 3:
                com.google.android.play.core.install.InstallState installState = (com.google.android.play.core.install.InstallState) this.context;
                // Both counts come from the install state at invoke time and are passed unchanged
                // into the text.
                long bytesDownloaded = installState.bytesDownloaded();
                long totalBytes = installState.totalBytesToDownload();
                obj = FileNameUtils.concat("Update downloading bytesDownloaded: ", bytesDownloaded, " totalBytesToDownload: ",
                        totalBytes);
                break;
            case 5:
                AbsTask task = (AbsTask) this.context;
                obj = NovaDownloader.describe(task);
                break;
            case 6:
                return "NovaDownloadTT:: handleComplete: mediaInfo: " + (MediaInfo) this.context;
            // Index 4, like any index without its own case, lands here, so its context must be a
            // File.
            default:
                File thumbFile = (File) this.context;
                // File.length returns 0 for a missing file, so a thumbnail that does not exist
                // logs as (0).
                long len = thumbFile.length();
                obj = "retrieveVideoThumbnail exists: " + thumbFile + "(" + len + ")";
        }
        return obj;
    }
}

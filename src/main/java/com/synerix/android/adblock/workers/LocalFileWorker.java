/*
 * WorkManager job that installs a filter list from a file already on the device. doWork requires
 * filter id, save path and name in the input data, reads the whole file as UTF-8, logs an install
 * event, and passes the re-encoded bytes to installFilter. installFilter runs them through
 * AdBlockClient and writes the processed rules into the shared rule storage directory under the
 * filter id. Success returns the filter count and name.
 */
package com.synerix.android.adblock.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.synerix.android.adblock.client.AdBlockClient;

import app.util3.EventAgent;

import logging.Logger2;
import manager.AdBlockManager;

import rules.RuleRepository;
import rules.RuleStorage;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class LocalFileWorker extends Worker {

    public final Context appContext;
    public final RuleStorage ruleStorage;

    public LocalFileWorker(@NotNull Context context, @NotNull WorkerParameters params) {
        super(context, params);

        this.appContext = context;

        ruleStorage = ((RuleRepository) AdBlockManager.Companion.INSTANCE
            .get(getApplicationContext()))
            .ruleStorage;
    }

    public final int installFilter(String filterId, String name, byte[] bytes) {
        AdBlockClient client = new AdBlockClient(filterId, name, appContext);

        client.loadBasicData(bytes, true);

        // Same install step as in DownloadWorker: the processed rules replace the file named
        // filterId, and the count is returned even when nothing is written.
        byte[] data = client.getProcessedData();
        if (data != null) {
            FilesKt.writeBytes(new File(ruleStorage.dir, filterId), data);
        }

        return client.getFiltersCount();
    }

    @NotNull
    @Override
    public Result doWork() {
        // If any of the three required keys is absent, the worker fails at once with no output
        // data.
        String filterId = getInputData().getString("KEY_FILTER_ID");

        if (filterId == null) {
            return new Result.Failure();
        }

        String savePath = getInputData().getString("KEY_SAVE_PATH");

        if (savePath == null) {
            return new Result.Failure();
        }

        String name = getInputData().getString("KEY_FILTER_NAME");

        if (name == null) {
            return new Result.Failure();
        }

        Logger2.Companion.debug(new LocalFileStartMessage(savePath, filterId)::invoke);

        try {
            File file = new File(savePath);

            // A missing or unreadable file throws here and is handled by the catch below.
            String result = FilesKt.readText(file, Charsets.UTF_8);
            Logger2.Companion.debug(new LocalFileResultMessage(result)::invoke);

            // An empty file fails with the input data echoed back, unlike the catch path, which
            // fails with no data.
            if (TextUtils.isEmpty(result)) {
                Logger2.Companion.debug(new LocalFileFailedMessage(savePath, filterId)::invoke);

                return new Result.Failure(getInputData());
            }

            Logger2.Companion.debug(new LocalFileNameMessage(name)::invoke);

            Bundle bundle = new Bundle();
            bundle.putString("site", name);
            // The success event is logged before installFilter runs, so it is recorded even if
            // installation then throws.
            EventAgent.INSTANCE.logEvent(appContext, "adblock_install_success", bundle);

            Charset charset = Charsets.UTF_8;

            byte[] bytes = result.getBytes(charset);

            int filtersCount = installFilter(filterId, name, bytes);

            Data output = new Data.Builder().put(
                "KEY_FILTERS_COUNT",
                filtersCount
            ).put(
                "KEY_FILTER_NAME",
                name
            ).build();
            return new Result.Success(output);
        } catch (Exception e) {
            Logger2.Companion.error(null, new LocalFileErrorMessage(savePath, filterId)::invoke);

            e.printStackTrace();

            return new Result.Failure();
        }

    }

}

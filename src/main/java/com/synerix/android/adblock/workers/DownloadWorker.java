/*
 * WorkManager job that downloads one filter list from Firebase Storage, records it in the rule
 * database and installs it. doWork reads filter id, name, storage URL and an optional version from
 * the input data, waits on a latch for the storage task, inserts an AdRuleData row, then calls
 * installFilter, which runs the bytes through AdBlockClient and writes processed rules into the
 * shared rule storage directory. Firebase is reached only on the first download, through
 * StorageInitializer and StorageProvider.
 */
package com.synerix.android.adblock.workers;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.synerix.android.adblock.client.AdBlockClient;
import com.synerix.android.adblock.data.AdRuleData;
import com.synerix.android.adblock.data.AdRuleDatabase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.util3.EventAgent;

import logging.Logger2;
import manager.AdBlockManager;

import rules.RuleRepository;
import rules.RuleStorage;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class DownloadWorker extends Worker {

    public final Context appContext;

    /**
     * Resolved on the first getValue call in doWork, so constructing the worker does not touch
     * Firebase.
     */
    public final Lazy<Object> storageLazy;
    public final RuleStorage ruleStorage;
    public final Lazy<Object> storageProviderLazy = LazyKt.lazy(StorageProvider.INSTANCE);

    public DownloadWorker(@NotNull Context context, @NotNull WorkerParameters params) {
        super(context, params);

        this.appContext  = context;
        this.storageLazy = LazyKt.lazy(new StorageInitializer());

        // Rule storage comes from the app-wide manager; the cast to RuleRepository throws during
        // construction if the manager returns another type.
        ruleStorage = ((RuleRepository) AdBlockManager.Companion.INSTANCE
            .get(getApplicationContext()))
            .ruleStorage;
    }

    public final int installFilter(String filterId, String name, byte[] bytes) {
        AdBlockClient client = new AdBlockClient(filterId, name, appContext);

        client.loadBasicData(bytes, true);

        // Processed output is written to a file named after filterId in the rule storage
        // directory, replacing any earlier file; when the processed data is null nothing is
        // written, but the count is still returned.
        byte[] data = client.getProcessedData();
        if (data != null) {
            FilesKt.writeBytes(new File(ruleStorage.dir, filterId), data);
        }

        return client.getFiltersCount();
    }

    @NotNull
    @Override
    public Result doWork() {
        String filterId = getInputData().getString("KEY_FILTER_ID");

        if (filterId == null) {
            return new Result.Failure();
        }

        String name = getInputData().getString("KEY_FILTER_NAME");
        if (name == null) {
            return new Result.Failure();
        }

        String storageUrl = getInputData().getString("KEY_RULE_STORAGE_URL");
        if (storageUrl == null) {
            return new Result.Failure();
        }

        int ruleVersion;
        // Read from the raw map so that a missing or non-Integer value falls back to version 1
        // instead of failing; a Long 2, for instance, becomes 1.
        Object ruleVersionObj = getInputData().getKeyValueMap().get("KEY_RULE_VERSION");
        if (ruleVersionObj instanceof Integer) {
            ruleVersion = (int) ruleVersionObj;
        } else {
            ruleVersion = 1;
        }

        Logger2.Companion.debug(new StartDownloadMessage(name, storageUrl)::invoke);

        try {
            EventAgent.INSTANCE.logEvent(appContext, "adblock_start_download", null);
            final CountDownLatch latch = new CountDownLatch(1);
            final Ref.ObjectRef<byte[]> result = new Ref.ObjectRef<>();

            // getBytes fails the task for objects larger than 1024 * 1024 * 100 = 104,857,600
            // bytes.
            Task<byte[]> task = ((FirebaseStorage) storageLazy.getValue())
                .getReferenceFromUrl(storageUrl)
                .getBytes(1024 * 1024 * 100);

            // Listeners run on the main thread while doWork waits on its own thread; each one
            // counts the latch down, and only success stores bytes, so failure or cancellation
            // leaves result.element null and leads to failure.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, bytes -> {
                result.element = bytes;
                latch.countDown();
            }).addOnFailureListener(TaskExecutors.MAIN_THREAD, exception -> latch.countDown())
                .addOnCanceledListener(TaskExecutors.MAIN_THREAD, latch::countDown);

            // Wait for download finish or time out after 30 seconds
            latch.await(30, TimeUnit.SECONDS);

            if (result.element != null) {
                EventAgent.INSTANCE.logEvent(appContext, "adblock_download_success", null);
                AdRuleDatabase db = AdRuleDatabase.instance;
                // A null database throws here; the exception is caught below and the worker
                // returns failure.
                Objects.requireNonNull(db);
                // The row is saved before installation, so a later install error still leaves it
                // in the database while the worker reports failure.
                db.ruleDao().insert(new AdRuleData(name, storageUrl, ruleVersion));

                Bundle bundle = new Bundle();
                bundle.putString("site", name);
                EventAgent.INSTANCE.logEvent(appContext, "adblock_net_install_success", bundle);
                int filtersCount = installFilter(filterId, name, result.element);

                Logger2.Companion.debug(new DownloadCompleteMessage(name, filtersCount)::invoke);

                Data output = new Data.Builder().put(
                    "KEY_FILTERS_COUNT",
                    filtersCount
                ).put(
                    "KEY_FILTER_NAME",
                    name
                ).build();

                return new Result.Success(output);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Result.Failure(getInputData());
    }

    /**
     * Takes the storage from the lazily created provider on first use of storageLazy.
     */
    private final class StorageInitializer extends Lambda<Object> implements Function0<Object> {
        StorageInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return storageProviderLazy.getValue();
        }
    }

}

package com.synerix.android.adblock.workers;

import com.google.firebase.storage.FirebaseStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


/**
 * Shared stateless initializer; every invoke() asks FirebaseStorage for the instance again, so callers
 * hold it in a lazy.
 */
public final class StorageProvider extends Lambda<Object> implements Function0<Object> {

    public static final StorageProvider INSTANCE;

    static {
        INSTANCE = new StorageProvider();
    }

    public StorageProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return FirebaseStorage.getInstance();
    }

}

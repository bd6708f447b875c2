/*
 * Lazily built debug line that DownloadWorker logs before fetching a filter; the string is built
 * only when invoke runs. Name "demo" and storageUrl "u" give "AdBlock:: doWork: Start download:
 * name: demo, storageUrl: u".
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartDownloadMessage extends Lambda<Object> implements Function0<Object> {

    public final String name;

    public final String storageUrl;

    public StartDownloadMessage(final String name, final String storageUrl) {
        super(0);
        this.name = name;
        this.storageUrl = storageUrl;
    }

    @Override
    public Object invoke() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdBlock:: doWork: Start download: name: ");
        sb.append(this.name);
        sb.append(", storageUrl: ");
        sb.append(this.storageUrl);

        return sb.toString();
    }

}

/*
 * Builds the debug line logged after a download is installed, deferring string building until
 * invoke runs; DownloadWorker passes invoke to Logger2.debug. For name "demo" and filtersCount 120
 * it yields "AdBlock:: doWork: complete name: demo, filtersCount: 120".
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadCompleteMessage extends Lambda<Object> implements Function0<Object> {

    public final String name;

    public final int filtersCount;

    public DownloadCompleteMessage(final String name, final int filtersCount) {
        super(0);
        this.name = name;
        this.filtersCount = filtersCount;
    }

    @Override
    public Object invoke() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdBlock:: doWork: complete name: ");
        sb.append(this.name);
        sb.append(", filtersCount: ");
        sb.append(this.filtersCount);
        return sb.toString();
    }

}

/*
 * Lazily built debug line that LocalFileWorker logs once the file has content, naming the filter;
 * for "demo" it yields "AdBlock:: doWork: name: demo".
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalFileNameMessage extends Lambda<Object> implements Function0<Object> {

    public final String filterName;

    public LocalFileNameMessage(final String filterName) {
        super(0);
        this.filterName = filterName;
    }

    @Override
    public Object invoke() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdBlock:: doWork: name: ");
        sb.append(this.filterName);

        return sb.toString();
    }

}

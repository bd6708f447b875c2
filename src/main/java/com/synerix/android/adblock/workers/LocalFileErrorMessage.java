/*
 * Lazily built error line that LocalFileWorker logs when reading or installing a local file
 * throws; the path and filter id are joined by one space, so "/tmp/a.txt" and "f1" give "AdBlock::
 * doWork: Failed to download: /tmp/a.txt f1".
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalFileErrorMessage extends Lambda<Object> implements Function0<Object> {

    public final String savePath;

    public final String filterId;

    public LocalFileErrorMessage(final String savePath, final String filterId) {
        super(0);
        this.savePath = savePath;
        this.filterId = filterId;
    }

    @Override
    public Object invoke() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdBlock:: doWork: Failed to download: ");
        sb.append(this.savePath);
        sb.append(' ');
        sb.append(this.filterId);

        return sb.toString();
    }

}

/*
 * Lazily built debug line that reports only the length of the file text LocalFileWorker read, not
 * its content; a five-character text gives "AdBlock:: doWork: length: result: 5".
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalFileResultMessage extends Lambda<Object> implements Function0<Object> {

    public final String result;

    public LocalFileResultMessage(final String result) {
        super(0);
        this.result = result;
    }

    @Override
    public Object invoke() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdBlock:: doWork: length: result: ");
        sb.append(this.result.length());

        return sb.toString();
    }


}

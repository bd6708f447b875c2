/*
 * Depending on kind, either returns the billing client held by the data source's connection
 * manager or builds the log line for refreshing an expired download URL.
 */
package billing.core;

import app.functions.NullaryFunction;

import app.util.TaskResultAdapter;

import com.synerix.android.downloader.db.task.NovaTask;

public final class RefreshUrlLog implements NullaryFunction {

    public final int kind;
    public final Object context;

    public RefreshUrlLog(Object context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BillingDataSource dataSource = (BillingDataSource) this.context;
                // getValue creates the connection manager on first use, and its billingClient
                // value is returned as is rather than as text.
                BillingConnectionManager state = (BillingConnectionManager) dataSource.lazyAwaitState.getValue();
                return state.billingClient.getValue();
            // Any kind other than 0 treats the context as a NovaTask and logs its source URL.
            default:
                String fromUrl = ((NovaTask) this.context).getFromUrl();
                return TaskResultAdapter.concat("refreshExpiredUrl: ", fromUrl);
        }
    }
}

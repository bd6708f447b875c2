/*
 * Lazily formats one of two log lines from a stored list: kind 0 prints the whole list, and any
 * other kind prints only its size.
 */
package app.messages;

import java.util.ArrayList;

import format.FormatHelper;

public final class PurchaseAccountsLogMessage implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ArrayList items;

    public PurchaseAccountsLogMessage(int i, ArrayList arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // String concatenation uses the list's toString, so a null list prints as null.
                return "activatePurchaseAccounts: " + this.items;
            default:
                // Here size() is called, so a null list throws.
                return FormatHelper.format(this.items.size(), "parse mp4 format, size: ");
        }
    }
}

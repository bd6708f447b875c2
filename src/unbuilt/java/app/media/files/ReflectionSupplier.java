/*
 * Returns one value per kind: a new AppComponent, fixed texts, a reflected SQLite transaction
 * method, or a task list from the downloader. Kind 2 obtains its starting method through the lazy
 * value in SqliteReflection and repeats getDeclaredMethod on every call.
 */
package app.media.files;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import java.lang.reflect.Method;

import lazy.LazyValue;
import sqlite.SqliteReflection;

public final class ReflectionSupplier implements NullaryFunction {

    public final int kind;

    public ReflectionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AppComponent();
            case 1:
                return "moveFromUriToUri: equals";
            case 2:
                // Looks up the beginTransaction overload on the return type of the session method.
                try {
                    Method method = (Method) ((LazyValue) SqliteReflection.sessionMethod)
                            .getValue();
                    if (method != null) {
                        Class cls = method.getReturnType();
                        if (cls != null) {
                            // Searches only methods declared on that class, with the exact
                            // parameter list int, SQLiteTransactionListener, int,
                            // CancellationSignal; no match throws NoSuchMethodException.
                            return cls.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable ignore) {

                }
                // Reached when the lazy method is absent or any step above throws, since every
                // Throwable is swallowed.
                return null;
            case 3:
                return "fb sdk scheduleHDParse: success";
            default:
                return NovaDownloader.createAllTaskList();
        }
    }
}

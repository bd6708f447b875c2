package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Implements {@link IInterface} around a given {@link IBinder}.
 */
public class BinderWrapper implements IInterface {
    public final IBinder binder;

    /** Create a wrapper for the given {@link IBinder}. */
    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Final, so every subclass hands back exactly the binder given to the constructor.
     */
    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

/*
 * Pairs an inner f_2 store with a factory that makes new objects and a resetter applied on return,
 * so objects are reused instead of reallocated. Taking an object asks the store first and falls
 * back to the factory. Returning one resets it and passes it back to the store. Objects
 * implementing Poolable have flag a on their pool state set while they are returned and cleared
 * when they are taken.
 */
package app.pool;

import U.d_2;
import U.f_2;

import android.util.Log;

import androidx.annotation.NonNull;

public final class FactoryPools {
    public static final NoOpResetter NO_OP_RESETTER = new NoOpResetter();

    public interface Poolable {
        @NonNull
        f6.d_2.a_2 getPoolState();
    }

    public interface PoolFactory<T> {
        T create();
    }

    public interface PoolResetter<T> {
        void reset(@NonNull T t);
    }

    public static final class NoOpResetter implements PoolResetter<Object> {
        @Override
        public final void reset(@NonNull Object obj) {
        }
    }

    @NonNull
    public static SynchronizedPool createPool(int i, @NonNull PoolFactory poolFactory) {
        // Every pool made here shares the no-op resetter, so returned objects keep their contents;
        // the int is passed to f_2 unchanged.
        return new SynchronizedPool(new f_2(i), poolFactory, NO_OP_RESETTER);
    }

    public static final class SynchronizedPool<T> implements d_2<T> {
        public final f_2 pool;
        public final PoolFactory<T> factory;
        public final PoolResetter<T> resetter;

        public SynchronizedPool(@NonNull f_2 simplePool, @NonNull PoolFactory poolFactory, @NonNull PoolResetter poolResetter) {
            this.pool = simplePool;
            this.factory = poolFactory;
            this.resetter = poolResetter;
        }

        // Returns an instance to the pool
        @Override
        public final boolean a(@NonNull T t) {
            // The flag is set before the reset and the hand-off, and whatever the store's a()
            // returns is passed straight back to the caller.
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolState().a = true;
            }
            this.resetter.reset(t);
            return this.pool.a(t);
        }

        // Takes an instance from the pool, creating one when the pool is empty
        @Override
        public final T b() {
            // A null from the store means nothing was available.
            T t = (T) this.pool.b();
            if (t == null) {
                t = this.factory.create();
                // Priority 2 is Log.VERBOSE, matching the Log.v call, so the class name is logged
                // only when verbose logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder sb = new StringBuilder("Created new ");
                    sb.append(t.getClass());
                    Log.v("FactoryPools", sb.toString());
                }
            }
            // The flag is cleared for both reused and newly created objects, so any object
            // returned by this method has flag a set to false.
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolState().a = false;
            }
            return t;
        }
    }
}

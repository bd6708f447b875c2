/*
 * Supplies a new, empty ArrayList whenever a pool has nothing to hand out.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ArrayListPoolFactory implements FactoryPools.PoolFactory {
    @Override
    @NonNull
    public final Object create() {
        return new ArrayList();
    }
}

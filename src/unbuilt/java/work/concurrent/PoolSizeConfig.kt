/*
 * Passes a permit count to its base class; DEFAULT uses four permits.
 */
package work.concurrent

import G8.x_2

class PoolSizeConfig(permits: Int) : x_2(permits) {
    companion object {
        @JvmField
        val DEFAULT = PoolSizeConfig(4)
    }
}

/*
 * Wraps a BoundSource; its nested factory builds instances and treats all factory instances as
 * equal.
 */
package app.core.factory

import request.RequestConfig

class BoundAdapter(private val delegate: BoundSource, getAdLoadConfig: RequestConfig) {

    class BoundAdapterFactory : AdapterFactory {
        override fun create(source: BoundSource, getAdLoadConfig: RequestConfig): BoundAdapter {
            return BoundAdapter(source, getAdLoadConfig)
        }

        override fun equals(other: Any?): Boolean {
            return other is BoundAdapterFactory
        }

        /**
         * Hashing the class gives every instance the same hash, matching equals.
         */
        override fun hashCode(): Int {
            return BoundAdapterFactory::class.java.hashCode()
        }
    }
}

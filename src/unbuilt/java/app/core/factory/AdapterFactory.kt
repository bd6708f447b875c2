/*
 * Declares how a BoundAdapter is made from a source and a config, with one shared default factory.
 */
package app.core.factory

import request.RequestConfig

interface AdapterFactory {

    fun create(source: BoundSource, getAdLoadConfig: RequestConfig): BoundAdapter

    companion object {
        @JvmField
        val DEFAULT_FACTORY: BoundAdapter.BoundAdapterFactory = BoundAdapter.BoundAdapterFactory()
    }
}

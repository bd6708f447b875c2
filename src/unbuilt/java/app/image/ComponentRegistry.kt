/*
 * Holds the image loader's interceptors, mappers, fetchers, decoder factories and transformations
 * as read-only lists. Mappers, fetchers and decoders are paired with the Class they handle.
 * Builder collects entries in mutable ArrayLists. It can be seeded from an existing registry.
 * build() then passes each list through ListUtils.immutableCopy to create a new registry. The
 * no-arg constructor gives a registry whose five lists are all empty.
 */
package app.image

import app.image2.ListUtils
import app.key.Decoder
import fetch.Fetcher
import intercept.Interceptor
import map.Mapper
import media.gif.Extractor

class ComponentRegistry(
    val interceptors: List<Interceptor>,
    /** Keeps track of the mappers and their types added by [Builder.addMapper]. */
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<Fetcher<*>, Class<*>>>,
    /** Keeps track of the decoder factories and their types added by [Builder.addDecoder]. */
    val decoders: List<Pair<Decoder.Factory<*>, Class<*>>>,
    /** Keeps track of the transformations added by [Builder.addTransformation]. */
    val transformations: List<Extractor.Transformation>
) {
    /**
     * ImageLoaderFactory.Builder falls back to this empty registry when no componentRegistry has
     * been set.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    class Builder() {
        val interceptors = ArrayList<Interceptor>()
        val mappers = ArrayList<Pair<Mapper<*, *>, Class<*>>>()
        val fetchers = ArrayList<Pair<Fetcher<*>, Class<*>>>()
        val decoders = ArrayList<Pair<Decoder.Factory<*>, Class<*>>>()
        val transformations = ArrayList<Extractor.Transformation>()

        // Existing entries are copied in first and keep their order, so entries added later come
        // after them.
        constructor(registry: ComponentRegistry) : this() {
            interceptors += registry.interceptors
            mappers += registry.mappers
            fetchers += registry.fetchers
            decoders += registry.decoders
            transformations += registry.transformations
        }

        /** Register a [transformation]. */
        fun addTransformation(transformation: Extractor.Transformation) {
            transformations += transformation
        }

        /**
         * Register a [Decoder.Factory] [factory] for the given [clazz] [Class].
         */
        fun addDecoder(factory: Decoder.Factory<*>, clazz: Class<*>) {
            // Registration order is kept and duplicates are not filtered, so the same factory and
            // class can appear twice.
            decoders += factory to clazz
        }

        fun addMapper(mapper: Mapper<*, *>, clazz: Class<*>) {
            mappers += mapper to clazz
        }

        // The builder is not cleared, so build() can be called again to get a further registry
        // from the same lists.
        fun build(): ComponentRegistry {
            return ComponentRegistry(
                interceptors = ListUtils.immutableCopy(interceptors),
                mappers = ListUtils.immutableCopy(mappers),
                fetchers = ListUtils.immutableCopy(fetchers),
                decoders = ListUtils.immutableCopy(decoders),
                transformations = ListUtils.immutableCopy(transformations)
            )
        }
    }
}

package source

import advertising.AdvertisingInfo

/** One place the advertising id can be read from; null when it can't be read there. */
interface AdvertisingIdSource {
    fun fetch(): AdvertisingInfo?
}

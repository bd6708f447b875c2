/*
 * Exposes one shared value, built by AdLazyInitializer the first time adLazy.value is read.
 */
package app.ad

import app.setup.AdLazyInitializer

object AdLazyHolder {
    val adLazy = lazy(AdLazyInitializer(5))
}

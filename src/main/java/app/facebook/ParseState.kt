/*
 * Holds a readiness flag, two texts and a lazily built ServiceFactory(3) cache.
 */
package app.facebook

import billing.core.ServiceFactory

class ParseState {

    var ready: Boolean = false

    val cacheLazy = lazy(ServiceFactory(3)::invoke)

    var primaryText: String = ""

    var secondaryText: String = ""

}

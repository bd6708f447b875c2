package repository

import logging.Logger2

/**
 * Initializer of AppRegistry's store lazy. Everything read from the registry is used for logging,
 * so it yields the app's [Logger2] sink. [kind] is the merged-lambda index (1 there).
 */
class StoreSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Logger2.logger
}

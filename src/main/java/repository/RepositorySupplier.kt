package repository

import logging.Logger2

/**
 * Initializer of AppRegistry's repository lazy. Everything read from the registry is used for logging,
 * so it yields the app's [Logger2] sink. [kind] is the merged-lambda index (1 there).
 */
class RepositorySupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Logger2.logger
}

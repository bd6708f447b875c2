package app.suppliers

import app.facebook.FbParseContext

/**
 * Initializer of FbHdParser's Facebook parser lazy; [kind] is the merged-lambda index (3 there).
 * Yields the [FbParseContext] that Facebook links are parsed in.
 */
class ServiceSupplierB(val kind: Int) : () -> FbParseContext {
    override fun invoke(): FbParseContext = FbParseContext()
}

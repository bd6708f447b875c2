package app.suppliers

import app.facebook.ParseState

/**
 * Initializer of FbHdParser's HD session lazy; [kind] is the merged-lambda index (3 there). Each
 * call yields a fresh [ParseState].
 */
class ServiceSupplierA(val kind: Int) : () -> ParseState {
    override fun invoke(): ParseState = ParseState()
}

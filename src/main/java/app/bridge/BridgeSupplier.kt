package app.bridge

import app.facebook.InsParser

/**
 * Initializer of FbHdParser's Instagram parser lazy; [kind] is the merged-lambda index (2 there).
 * Yields the shared [InsParser] that link parsing configures and hands its callback.
 */
class BridgeSupplier(val kind: Int) : () -> InsParser {
    override fun invoke(): InsParser = InsParser()
}

package app.facebook

/**
 * Receiver for parse; it holds no state.
 */
class FbParseContext

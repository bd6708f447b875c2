package app.facebook

/**
 * Receiver for parse. It adds nothing to MediaItemMapper.
 */
class FbParseContext : MediaItemMapper()

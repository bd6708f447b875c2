package app.spans;

/**
 * Holds no fields, so instances are told apart only by identity.
 */
@Deprecated
public final class SpanMarker implements SpanTag {}

package app.events

/**
 * An entry of [SharedEvents.eventFlow]: the debug line EventAgent emits for each logged event,
 * e.g. "a1_1_home_show param=Bundle[{...}]".
 */
typealias Event = String

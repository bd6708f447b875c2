package dsl

/** The receiver handed to an optional configuration block. */
class OptionalScope

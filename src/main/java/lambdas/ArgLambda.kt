package lambdas

/** Marks a block that can be called directly, with no undispatched start around it. */
interface ArgLambda

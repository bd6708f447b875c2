/*
 * A TraceStatus implementation that adds no members of its own.
 */
package work.concurrent

class TracedOperation : TraceStatus

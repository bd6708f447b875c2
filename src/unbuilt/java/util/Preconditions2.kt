/*
 * Supplies precondition checks that throw standard exceptions, with messages formatted by
 * LenientFormatter only on failure. Also supplies a regex-group lookup and a descriptor unwrapper.
 * As a ValueProvider it builds a fresh JobSchedulerConfigImpl on each get. That config has a base
 * delay, a one-day maximum backoff, and run conditions for each of three event priorities.
 */
package util

import kotlinx.serialization.descriptors.ContextDescriptor
import descriptor.Descriptor
import events.EventPriority
import inject.ValueProvider
import media.gif.LenientFormatter
import reflect.ClassRef
import scheduling.JobSchedulerConfig
import scheduling.JobSchedulerConfigImpl
import scheduling.PriorityConfig
import app.common.SessionHelper
import text.NamedGroups
import text.RegexGroup
import wrappers.NullableDescriptor
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

object Preconditions2 : ValueProvider<JobSchedulerConfigImpl> {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgument(
        expression: Boolean,
        errorMessageTemplate: String,
        errorMessageArgs: Long
    ) {
        if (!expression) {
            throw IllegalArgumentException(
                LenientFormatter.format(
                    errorMessageTemplate,
                    errorMessageArgs
                )
            )
        }
    }

    @JvmStatic
    fun checkArgument(errorMessage: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun checkState(errorMessage: String, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(errorMessage)
        }
    }

    /**
     * Only throws; it returns nothing, so callers keep using their own reference afterwards.
     */
    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    /**
     * Builds the failure text for position checks and is only meaningful once a check has failed.
     * Example: index 5, size 3, desc "index" gives "index (5) must not be greater than size (3)".
     * A negative size throws an IllegalArgumentException instead of returning a message.
     */
    @JvmStatic
    fun checkIndexMessage(index: Int, size: Int, desc: String?): String {
        return if (index < 0) {
            LenientFormatter.format("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        } else {
            LenientFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    @JvmStatic
    fun checkElementIndex(
        index: Int,
        size: Int
    ) {
        // Valid range is 0 until size. For example, index 3 with size 3 fails with "must be less
        // than size". A negative size with a non-negative index throws an IllegalArgumentException
        // while building the message.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                if (index < 0) LenientFormatter.format(
                    "%s (%s) must not be negative",
                    "index",
                    index
                ) else if (size < 0) throw IllegalArgumentException(
                    "negative size: $size"
                ) else LenientFormatter.format(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    index,
                    size
                )
            )
        }
    }

    @JvmStatic
    fun checkPositionIndex(
        index: Int,
        size: Int
    ) {
        // Unlike element checks, index == size is allowed, since a position may sit just past the
        // last element.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(checkIndexMessage(index, size, "index"))
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // Messages are chosen in order: bad start, then bad end, then inverted range. Example:
        // start 2, end 1, size 5 passes the first two tests and reports "end index (1) must not be
        // less than start index (2)".
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                (if (start < 0 || start > size) checkIndexMessage(
                    start,
                    size,
                    "start index"
                ) else if (end < 0 || end > size) checkIndexMessage(
                    end,
                    size,
                    "end index"
                ) else LenientFormatter.format(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                ))
            )
        }
    }

    @JvmStatic
    fun namedGroup(g: NamedGroups): RegexGroup? {
        val namedGroups: NamedGroups?
        namedGroups = if (g is NamedGroups) g else null
        if (namedGroups == null) {
            throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
        }
        // Returns whatever NamedGroups.get yields, which may be null.
        return namedGroups.get()
    }

    @JvmStatic
    fun unwrapNode(node: Descriptor): ClassRef? {
        // Recurses through any number of NullableDescriptor wrappers until a ContextDescriptor is
        // found. Any other descriptor kind yields null.
        return if (node is ContextDescriptor) {
            node.type
        } else if (node is NullableDescriptor) {
            unwrapNode(node.original)
        } else {
            null
        }
    }

    override fun get(): JobSchedulerConfigImpl {
        val sessionHelper = SessionHelper()
        val configs = HashMap<EventPriority, PriorityConfig>()

        // One day is 86,400,000 ms, used as the maximum backoff for every priority.
        val MAX_BACKOFF_DELAY_MILLIS = TimeUnit.DAYS.toMillis(1)
        // DEFAULT starts backoff at 30,000 ms with no run conditions.
        configs[EventPriority.DEFAULT] = PriorityConfig(
            TimeUnit.SECONDS.toMillis(30),
            MAX_BACKOFF_DELAY_MILLIS,
            Collections.emptySet()
        )
        // HIGHEST starts backoff at 1,000 ms with no run conditions.
        configs[EventPriority.HIGHEST] = PriorityConfig(
            TimeUnit.SECONDS.toMillis(1),
            MAX_BACKOFF_DELAY_MILLIS,
            Collections.emptySet()
        )
        // VERY_LOW uses one day as both base and maximum, and requires the DEVICE_IDLE condition.
        configs[EventPriority.VERY_LOW] = PriorityConfig(
            MAX_BACKOFF_DELAY_MILLIS,
            MAX_BACKOFF_DELAY_MILLIS,
            Collections.unmodifiableSet(HashSet(Arrays.asList(JobSchedulerConfig.Condition.DEVICE_IDLE)))
        )
        // Adding an EventPriority constant without a matching entry above makes every get throw.
        if (configs.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        return JobSchedulerConfigImpl(sessionHelper, configs)
    }
}

/*
 * A single class implementing several factory and callback interfaces, where `type` affects only
 * `create`. As an extractor provider it returns one FormatExtractor. As an object constructor it
 * returns a new empty TreeSet. `create` builds a UserAgentSource from all VersionEntry components
 * and a shared VersionRegistry for type 3, and otherwise delegates to `TransportRegistrar.b`. The
 * playback event does nothing, and the task continuation returns the result data as a map.
 */
package app.transport.registry

import app.components.DependencyContainer
import app.components.InstanceFactory
import app.components.QualifiedKey
import app.dispatch.ListenerNotifier
import app.functions.CallableResult
import app.media.extractor.ContainerExtractor
import app.media.extractor.ExtractorProvider
import app.media.extractor.format.FormatExtractor
import app.media.source.LoadData
import app.media.support.PlaybackListener
import app.platforminfo.UserAgentSource
import app.platforminfo.VersionEntry
import app.platforminfo.VersionRegistry
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.google.gson.internal.ObjectConstructor
import java.util.TreeSet

class ComponentFactory(@JvmField val type: Int) :
    ListenerNotifier.Event<PlaybackListener>,
    ExtractorProvider,
    InstanceFactory<Any?>,
    ObjectConstructor<Any>,
    Continuation<CallableResult, Map<*, *>> {

    /**
     * Both arguments are ignored, and the instance is created with type 1.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, loadData: LoadData) : this(1)

    override fun createExtractors(): Array<ContainerExtractor> {
        return arrayOf<ContainerExtractor>(FormatExtractor(0))
    }

    override fun construct(): Any {
        return TreeSet<Any>()
    }

    override fun create(container: DependencyContainer): Any? {
        return when (type) {
            3 -> {
                // The unqualified key collects every VersionEntry registered in the container.
                val entries = container.getAll(QualifiedKey.unqualified(VersionEntry::class.java))
                // Lazily created shared registry, double-checked under the class lock
                var registry = VersionRegistry.instance
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        // Reading the instance again inside the lock reuses a registry that
                        // another thread created after the first check.
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry()
                            VersionRegistry.instance = registry
                        }
                    }
                }
                UserAgentSource(entries, registry)
            }
            else -> TransportRegistrar.b(container)
        }
    }

    override fun invoke(listener: PlaybackListener) {
    }

    override fun then(task: Task<CallableResult>): Map<*, *> {
        val result: CallableResult? = task.result
        // `task.result` throws if the task failed. A null result or null data makes this cast
        // throw instead of returning null.
        return result?.data as Map<*, *>
    }

    companion object {
        @JvmStatic
        fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // For example, value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun putPair(firstValue: Int, map: HashMap<String?, Int?>, firstKey: String?, secondValue: Int, secondKey: String?) {
            map.put(firstKey, firstValue)
            // The second pair is written last, so if both keys are equal the second value is the
            // one kept.
            map.put(secondKey, secondValue)
        }
    }
}

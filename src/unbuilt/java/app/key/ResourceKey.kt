/*
 * Key whose equality and hash depend on owner, label and kind together; a null label equals only
 * another null label.
 */
package app.key

import media.gif.ChannelConfig
import media.gif.Owner

class ResourceKey(
    val owner: Owner,
    val label: String?,
    val kind: ChannelConfig
) : AwaitUntilValidState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ResourceKey) {
            if (owner == other.owner) {
                if (label == other.label) {
                    if (kind == other.kind) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        // A null label hashes as 0. Multiplying by 31 mixes the fields in order, so swapped field
        // values usually give different hashes.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + kind.hashCode()
        return result
    }
}

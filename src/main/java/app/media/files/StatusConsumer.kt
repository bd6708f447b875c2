/*
 * Callback taking status lists; BaseStatusRepo handles it by deleting saved copies.
 */
package app.media.files

import status.savedb.WaStatus

interface StatusConsumer {
    fun publish(statuses: List<WaStatus>)
}

/*
 * Holds one save_record row; waApp takes a default when not supplied.
 */
package status.savedb

data class StatusSaveRecord (
    val fileName: String,
    val savedUri: String,
    val waApp: String = "WhatsApp"
)

/*
 * Holds the external storage write and read permission names in one array, exposed to Java as a
 * static field through @JvmField.
 */
package app.permissions

object StoragePermissions {
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
}

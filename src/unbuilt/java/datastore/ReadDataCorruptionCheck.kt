/*
 * Reads data once and wraps its hash (0 when null), an int and the data in a VersionedData. The
 * int is defaultValue unless error is true.
 */
package datastore

internal suspend fun <T> readDataCorruptionCheck(
    error: Boolean,
    appInfo: AppInfoHolder<T>,
    defaultValue: Int
): VersionedData<T> {
        val data = appInfo.readData()
        val actual = if (!error) {
            defaultValue
        } else {
            appInfo.appComponent.getDefaultValue()
        }
        val dataHashCode = data?.hashCode() ?: 0

        return VersionedData(dataHashCode, actual, data)
}

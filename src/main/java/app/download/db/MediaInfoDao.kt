/*
 * Declares lookup and deletion by taskId, insertion, and full listing of MediaInfo records.
 */
package app.download.db

interface MediaInfoDao {
    fun deleteByTaskId(taskId: Long)

    fun getByTaskId(taskId: Long): MediaInfo?

    fun insert(mediaInfo: MediaInfo)

    fun getAll(): List<MediaInfo>
}

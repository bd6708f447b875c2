/*
 * Loads the single media_info row for one taskId using the SQLiteConnection passed to invoke,
 * returning a MediaInfo or null. The id given at construction is bound to the query's only
 * placeholder, all columns are located by name, and at most one step is taken. Columns map to
 * fields under the same rules as SelectAllMediaInfo: isNull checks for nullable text, toInt
 * narrowing for integers, nonzero-as-true for flags and JsonUtils.parseHashMap for headerMap.
 */
package app.download.db

import app.download.analytics.JsonUtils
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

class SelectMediaInfoByTaskId(private val taskId: Long, database: MediaInfoDao2):(Any?) -> Any? {

    /**
     * The return type narrows Any? to MediaInfo?; through the (Any?) -> Any? type the caller gets
     * Any? and must cast, and a null result means no row matched.
     */
    override fun invoke(connection: Any?): MediaInfo? {
        // Any argument other than a SQLiteConnection throws ClassCastException.
        val sqlConnection = connection as SQLiteConnection
        // The query has no ORDER BY, so if several rows shared a taskId, SQLite decides which one
        // comes back first.
        return sqlConnection.prepare("SELECT * from media_info WHERE taskId=?").use { _statement ->
            _statement.bindLong(index = 1, value = taskId)
            // Indices are resolved before step, so a column missing from the table throws here
            // even when no row matches.
            val _columnIndexOfTaskId = getColumnIndexOrThrow(_statement, "taskId")
            val _columnIndexOfSourceUrl = getColumnIndexOrThrow(_statement, "sourceUrl")
            val _columnIndexOfDownloadStartTime =
                getColumnIndexOrThrow(_statement, "downloadStartTime")
            val _columnIndexOfLocalUri = getColumnIndexOrThrow(_statement, "localUri")
            val _columnIndexOfVisited = getColumnIndexOrThrow(_statement, "visited")
            val _columnIndexOfName = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfDuration = getColumnIndexOrThrow(_statement, "duration")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_statement, "thumbnailUrl")
            val _columnIndexOfFromUrl = getColumnIndexOrThrow(_statement, "fromUrl")
            val _columnIndexOfTotalSize = getColumnIndexOrThrow(_statement, "totalSize")
            val _columnIndexOfIsGroup = getColumnIndexOrThrow(_statement, "isGroup")
            val _columnIndexOfIsImg = getColumnIndexOrThrow(_statement, "isImg")
            val _columnIndexOfIsAudioTag = getColumnIndexOrThrow(_statement, "isAudioTag")
            val _columnIndexOfHeaderReferer = getColumnIndexOrThrow(_statement, "headerReferer")
            val _columnIndexOfHeaderUserAgent =
                getColumnIndexOrThrow(_statement, "headerUserAgent")
            val _columnIndexOfHeaderMap = getColumnIndexOrThrow(_statement, "headerMap")
            val _columnIndexOfDataSource = getColumnIndexOrThrow(_statement, "dataSource")
            val _columnIndexOfMimeType = getColumnIndexOrThrow(_statement, "mimeType")
            val _columnIndexOfParentTaskId = getColumnIndexOrThrow(_statement, "parentTaskId")
            val _columnIndexOfMediaUri = getColumnIndexOrThrow(_statement, "mediaUri")
            val _columnIndexOfDownloadCompleteCount =
                getColumnIndexOrThrow(_statement, "downloadCompleteCount")
            val _columnIndexOfResumeTime = getColumnIndexOrThrow(_statement, "resumeTime")
            val _columnIndexOfTargetSavePath = getColumnIndexOrThrow(_statement, "targetSavePath")
            val _columnIndexOfFileType = getColumnIndexOrThrow(_statement, "fileType")
            val _columnIndexOfFromChannel = getColumnIndexOrThrow(_statement, "fromChannel")
            val _columnIndexOfWidth = getColumnIndexOrThrow(_statement, "width")
            val _columnIndexOfHeight = getColumnIndexOrThrow(_statement, "height")
            val _columnIndexOfIsM3u8 = getColumnIndexOrThrow(_statement, "isM3u8")
            val _columnIndexOfExtractorSource =
                getColumnIndexOrThrow(_statement, "extractorSource")
            val _columnIndexOfIsSourceUrlRefreshed =
                getColumnIndexOrThrow(_statement, "isSourceUrlRefreshed")
            val _columnIndexOfQuality = getColumnIndexOrThrow(_statement, "quality")
            val _columnIndexOfIsDash = getColumnIndexOrThrow(_statement, "isDash")
            val _columnIndexOfAudioUri = getColumnIndexOrThrow(_statement, "audioUri")
            val _columnIndexOfIsCached = getColumnIndexOrThrow(_statement, "isCached")
            val _columnIndexOfSocialMediaProfileUrl =
                getColumnIndexOrThrow(_statement, "socialMediaProfileUrl")
            val _columnIndexOfSocialMediaAvatarUrl =
                getColumnIndexOrThrow(_statement, "socialMediaAvatarUrl")
            // Kotlin checks that this val, declared without an initializer, is assigned exactly
            // once on each branch.
            val _result: MediaInfo?
            if (_statement.step()) {
                val _item: MediaInfo
                val _tmpTaskId: Long
                _tmpTaskId = _statement.getLong(_columnIndexOfTaskId)
                val _tmpSourceUrl: String
                // sourceUrl is a constructor argument and is read with getText without an isNull
                // check.
                _tmpSourceUrl = _statement.getText(_columnIndexOfSourceUrl)
                val _tmpDownloadStartTime: Long
                _tmpDownloadStartTime = _statement.getLong(_columnIndexOfDownloadStartTime)
                // The taskId stored in the row equals the bound id, but it is read back from the
                // column rather than copied from the constructor field.
                _item = MediaInfo(_tmpTaskId, _tmpDownloadStartTime, _tmpSourceUrl)
                val _tmpLocalUri: String?
                if (_statement.isNull(_columnIndexOfLocalUri)) {
                    _tmpLocalUri = null
                } else {
                    _tmpLocalUri = _statement.getText(_columnIndexOfLocalUri)
                }
                _item.localUri = _tmpLocalUri
                val _tmpVisited: Int
                // A stored visited of 3 becomes 3; values outside the Int range keep only their
                // low 32 bits.
                _tmpVisited = _statement.getLong(_columnIndexOfVisited).toInt()
                _item.visited = _tmpVisited
                val _tmpName: String
                _tmpName = _statement.getText(_columnIndexOfName)
                // name goes through setName with no isNull check, as in the list query.
                _item.setName(_tmpName)
                val _tmpDuration: Float
                _tmpDuration = _statement.getDouble(_columnIndexOfDuration).toFloat()
                // Read as a double and narrowed to Float, so a stored 12.345678901 comes back as
                // about 12.345679.
                _item.duration = _tmpDuration
                val _tmpThumbnailUrl: String?
                if (_statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = _statement.getText(_columnIndexOfThumbnailUrl)
                }
                _item.thumbnailUrl = _tmpThumbnailUrl
                val _tmpFromUrl: String?
                if (_statement.isNull(_columnIndexOfFromUrl)) {
                    _tmpFromUrl = null
                } else {
                    _tmpFromUrl = _statement.getText(_columnIndexOfFromUrl)
                }
                _item.fromUrl = _tmpFromUrl
                val _tmpTotalSize: Long
                _tmpTotalSize = _statement.getLong(_columnIndexOfTotalSize)
                // totalSize is copied at full Long width.
                _item.totalSize = _tmpTotalSize
                val _tmpIsGroup: Boolean
                val _tmp: Int
                _tmp = _statement.getLong(_columnIndexOfIsGroup).toInt()
                // A stored isGroup of 0 gives false and any other value gives true, for example 1
                // or -1; the flags that follow use the same test.
                _tmpIsGroup = _tmp != 0
                _item.isGroup = _tmpIsGroup
                val _tmpIsImg: Boolean
                val _tmp_1: Int
                _tmp_1 = _statement.getLong(_columnIndexOfIsImg).toInt()
                _tmpIsImg = _tmp_1 != 0
                _item.isImg = _tmpIsImg
                val _tmpIsAudioTag: Boolean
                val _tmp_2: Int
                _tmp_2 = _statement.getLong(_columnIndexOfIsAudioTag).toInt()
                _tmpIsAudioTag = _tmp_2 != 0
                _item.isAudioTag = _tmpIsAudioTag
                val _tmpHeaderReferer: String?
                if (_statement.isNull(_columnIndexOfHeaderReferer)) {
                    _tmpHeaderReferer = null
                } else {
                    _tmpHeaderReferer = _statement.getText(_columnIndexOfHeaderReferer)
                }
                _item.headerReferer = _tmpHeaderReferer
                val _tmpHeaderUserAgent: String?
                if (_statement.isNull(_columnIndexOfHeaderUserAgent)) {
                    _tmpHeaderUserAgent = null
                } else {
                    _tmpHeaderUserAgent = _statement.getText(_columnIndexOfHeaderUserAgent)
                }
                _item.headerUserAgent = _tmpHeaderUserAgent
                val _tmpHeaderMap: HashMap<String, String>?
                val _tmp_3: String?
                if (_statement.isNull(_columnIndexOfHeaderMap)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _statement.getText(_columnIndexOfHeaderMap)
                }
                // A NULL headerMap column passes null into JsonUtils.parseHashMap; the nullable
                // cast accepts a null result and checks only the HashMap class, not its key and
                // value types.
                _tmpHeaderMap = JsonUtils.parseHashMap(_tmp_3) as HashMap<String, String>?
                _item.headerMap = _tmpHeaderMap
                val _tmpDataSource: String?
                if (_statement.isNull(_columnIndexOfDataSource)) {
                    _tmpDataSource = null
                } else {
                    _tmpDataSource = _statement.getText(_columnIndexOfDataSource)
                }
                _item.dataSource = _tmpDataSource
                val _tmpMimeType: String?
                if (_statement.isNull(_columnIndexOfMimeType)) {
                    _tmpMimeType = null
                } else {
                    _tmpMimeType = _statement.getText(_columnIndexOfMimeType)
                }
                // With mimeType set from this column, getMimeType returns it directly; a NULL here
                // leaves the fileType fallback in force.
                _item.mimeType = _tmpMimeType
                val _tmpParentTaskId: Long
                _tmpParentTaskId = _statement.getLong(_columnIndexOfParentTaskId)
                // parentTaskId is assigned through its setter, which writes the field and nothing
                // else.
                _item.setParentTaskId(_tmpParentTaskId)
                val _tmpMediaUri: String?
                if (_statement.isNull(_columnIndexOfMediaUri)) {
                    _tmpMediaUri = null
                } else {
                    _tmpMediaUri = _statement.getText(_columnIndexOfMediaUri)
                }
                _item.mediaUri = _tmpMediaUri
                val _tmpDownloadCompleteCount: Int
                _tmpDownloadCompleteCount =
                    _statement.getLong(_columnIndexOfDownloadCompleteCount).toInt()
                // downloadCompleteCount is narrowed to Int the same way as visited.
                _item.downloadCompleteCount = _tmpDownloadCompleteCount
                val _tmpResumeTime: Long
                _tmpResumeTime = _statement.getLong(_columnIndexOfResumeTime)
                // resumeTime keeps its full Long value, replacing MediaInfo's starting 0.
                _item.resumeTime = _tmpResumeTime
                val _tmpTargetSavePath: String?
                if (_statement.isNull(_columnIndexOfTargetSavePath)) {
                    _tmpTargetSavePath = null
                } else {
                    _tmpTargetSavePath = _statement.getText(_columnIndexOfTargetSavePath)
                }
                // setTargetSavePath and setFromChannel below accept null, so NULL columns pass
                // straight through.
                _item.setTargetSavePath(_tmpTargetSavePath)
                val _tmpFileType: Int
                _tmpFileType = _statement.getLong(_columnIndexOfFileType).toInt()
                // fileType 1 with a NULL mimeType makes getMimeType answer "video/mp4".
                _item.fileType = _tmpFileType
                val _tmpFromChannel: String?
                if (_statement.isNull(_columnIndexOfFromChannel)) {
                    _tmpFromChannel = null
                } else {
                    _tmpFromChannel = _statement.getText(_columnIndexOfFromChannel)
                }
                _item.setFromChannel(_tmpFromChannel)
                val _tmpWidth: Int
                _tmpWidth = _statement.getLong(_columnIndexOfWidth).toInt()
                // width and height replace MediaInfo's default 0 with the stored values narrowed
                // to Int.
                _item.width = _tmpWidth
                val _tmpHeight: Int
                _tmpHeight = _statement.getLong(_columnIndexOfHeight).toInt()
                _item.height = _tmpHeight
                val _tmpIsM3u8: Boolean
                val _tmp_4: Int
                _tmp_4 = _statement.getLong(_columnIndexOfIsM3u8).toInt()
                _tmpIsM3u8 = _tmp_4 != 0
                // isM3u8 and isDash are decoded independently, and nothing here compares them, so
                // a row can set both true.
                _item.isM3u8 = _tmpIsM3u8
                val _tmpExtractorSource: String?
                if (_statement.isNull(_columnIndexOfExtractorSource)) {
                    _tmpExtractorSource = null
                } else {
                    _tmpExtractorSource = _statement.getText(_columnIndexOfExtractorSource)
                }
                _item.extractorSource = _tmpExtractorSource
                val _tmpIsSourceUrlRefreshed: Boolean
                val _tmp_5: Int
                _tmp_5 = _statement.getLong(_columnIndexOfIsSourceUrlRefreshed).toInt()
                _tmpIsSourceUrlRefreshed = _tmp_5 != 0
                // isSourceUrlRefreshed follows the nonzero rule after narrowing, so a stored
                // 4294967296 becomes 0 and reads false.
                _item.isSourceUrlRefreshed = _tmpIsSourceUrlRefreshed
                val _tmpQuality: String?
                if (_statement.isNull(_columnIndexOfQuality)) {
                    _tmpQuality = null
                } else {
                    _tmpQuality = _statement.getText(_columnIndexOfQuality)
                }
                _item.quality = _tmpQuality
                val _tmpIsDash: Boolean
                val _tmp_6: Int
                _tmp_6 = _statement.getLong(_columnIndexOfIsDash).toInt()
                _tmpIsDash = _tmp_6 != 0
                _item.isDash = _tmpIsDash
                val _tmpAudioUri: String?
                if (_statement.isNull(_columnIndexOfAudioUri)) {
                    _tmpAudioUri = null
                } else {
                    _tmpAudioUri = _statement.getText(_columnIndexOfAudioUri)
                }
                _item.audioUri = _tmpAudioUri
                val _tmpIsCached: Boolean
                val _tmp_7: Int
                _tmp_7 = _statement.getLong(_columnIndexOfIsCached).toInt()
                _tmpIsCached = _tmp_7 != 0
                // isCached uses the same nonzero test and is written through setCached.
                _item.setCached(_tmpIsCached)
                val _tmpSocialMediaProfileUrl: String?
                if (_statement.isNull(_columnIndexOfSocialMediaProfileUrl)) {
                    _tmpSocialMediaProfileUrl = null
                } else {
                    _tmpSocialMediaProfileUrl =
                        _statement.getText(_columnIndexOfSocialMediaProfileUrl)
                }
                // The two social media URL columns are assigned last and are nullable, following
                // the isNull pattern.
                _item.socialMediaProfileUrl = _tmpSocialMediaProfileUrl
                val _tmpSocialMediaAvatarUrl: String?
                if (_statement.isNull(_columnIndexOfSocialMediaAvatarUrl)) {
                    _tmpSocialMediaAvatarUrl = null
                } else {
                    _tmpSocialMediaAvatarUrl =
                        _statement.getText(_columnIndexOfSocialMediaAvatarUrl)
                }
                _item.socialMediaAvatarUrl = _tmpSocialMediaAvatarUrl
                // The finished object becomes the block's value, and use closes the statement
                // before invoke returns it.
                _result = _item
            } else {
                // No matching row yields null, not an exception or a default MediaInfo.
                _result = null
            }
            _result
        }
    }
}

package app.favorite

import free.video.downloader.converter.music.data.FavoriteBean

/**
 * kind 0 reads every fav_web_site row into a FavoriteBean list, and an empty table gives an empty
 * list. Any other kind returns the a field of F8.l_2.j's result, or "" when that result is null.
 */
class FavoriteQuery(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val c = input as Z1.a_2
                val _stmt = c.r0("SELECT * from fav_web_site")
                try {
                    // Columns are looked up by name, so their order in the table does not matter.
                    val _columnIndexOfTitle = S0.d_2.i(_stmt, "title")
                    val _columnIndexOfUrl = S0.d_2.i(_stmt, "url")
                    val _columnIndexOfId = S0.d_2.i(_stmt, "id")
                    val _result = mutableListOf<FavoriteBean>()
                    while (_stmt.p0()) {
                        val _item: FavoriteBean
                        val _tmpTitle: String
                        _tmpTitle = _stmt.f0(_columnIndexOfTitle)
                        val _tmpUrl: String
                        _tmpUrl = _stmt.f0(_columnIndexOfUrl)
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        _item = FavoriteBean(_tmpTitle,_tmpUrl,_tmpId)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                F8.l_2.j((input as bd.h_2).b())?.a
                    ?: ""
            }
        }
    }
}

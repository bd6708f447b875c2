package app.sqlite

import Z1.a_2
import Z1.b_2
import a2.c_2

class SupportDriver(
    var openHelper: c_2?=null
):b_2{
    /**
     * The helper's writable database is opened whatever fileName is. openHelper must be set first.
     */
    override fun open(fileName: String): a_2 {
        return SqliteConnection(openHelper!!.writableDatabase)
    }
}

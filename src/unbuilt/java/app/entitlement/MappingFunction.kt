/*
 * Maps its argument by kind: 0 passes a connection to EntitlementDao_Impl.runOnConnection, 1
 * formats an entitlement's purchase date, and any other kind reads a ParseInfo's quality label. An
 * argument of the wrong type throws a ClassCastException.
 */
package app.entitlement

import androidx.sqlite.SQLiteConnection
import app.downloader.parse.ParseInfo
import com.synerix.android.purchase2.data.db.dao.EntitlementDao_Impl
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementSource

class MappingFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> return EntitlementDao_Impl.runOnConnection(o as SQLiteConnection)
            1 -> return EntitlementSource.purchaseDateMsString(o as EntitlementsBean)
            else -> return (o as ParseInfo).qualityLabel
        }
    }
}

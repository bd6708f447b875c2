package app.favorite

import java.util.UUID

/**
 * Version-report settings of the main screen: the id the report is sent under, one per process.
 */
class UpdateUiConfig : VersionListener {

    private val uuid by lazy { UUID.randomUUID().toString() }

    override fun appUuid(): String = uuid
}

package app.favorite

import androidx.lifecycle.C_2

object SearchBarState {
    /**
     * VersionChecker sets this true or false from the release check, and true on error.
     */
    val searchBarVisible = C_2<Boolean>()
}

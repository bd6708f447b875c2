// Stand-in for the Play Integrity SDK (com.google.android.play:integrity), which can't be had here.
// There is no Play Store to vouch for the app, so every token request fails.
package com.google.android.play.core.integrity

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class IntegrityManager {
    fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse> =
        Tasks.forException(IllegalStateException("Integrity API not available"))
}

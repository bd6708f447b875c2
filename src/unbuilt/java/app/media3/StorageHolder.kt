package app.media3

import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.storage.FirebaseStorage
import java.io.UnsupportedEncodingException

/**
 * Initialized once, on first access to storage; an exception thrown in init reaches that first
 * caller.
 */
object StorageHolder {

    /** Firebase Storage instance bound to the default app's bucket. */
    @JvmField
    val storage: FirebaseStorage

    init {
        // 1. Get the default Firebase App
        val firebaseApp = N8.f_2.c()
        Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.")
        Preconditions.checkArgument(true, "Null is not a valid value for the FirebaseApp.")
        firebaseApp.a()
        val options = firebaseApp.c
        val bucketName = options.f
        // 2. Get the Storage instance bound to the bucket
        storage = if (bucketName == null) {
            FirebaseStorage.a(firebaseApp, null)
        } else {
            try {
                firebaseApp.a()
                FirebaseStorage.a(firebaseApp, aa.h_2.c("gs://" + options.f))
            } catch (e: UnsupportedEncodingException) {
                // A parse failure is logged with the bucket name, then rethrown as
                // IllegalArgumentException.
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucketName, e)
                throw IllegalArgumentException(
                    "The storage Uri could not be parsed.",
                )
            }
        }
    }
}

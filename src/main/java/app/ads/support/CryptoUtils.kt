/*
 * Collects static helpers for hashing and file cleanup: recursive deletion through an okio
 * FileSystem, HMAC over a string's UTF-8 bytes with a named JCA algorithm, and a lowercase hex
 * SHA-256 digest. hmacSha256 fixes the algorithm name and delegates to hmacWithAlgorithm. The
 * UiModeManager field is a mutable static slot that nothing here reads.
 */
package app.ads.support

import android.app.UiModeManager
import java.io.FileNotFoundException
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okio.FileSystem
import okio.Path

class CryptoUtils {
    companion object {

        @JvmField
        var uiModeManager: UiModeManager? = null

        /** Deletes everything below [path]; the first failure is rethrown after the loop. */
        @JvmStatic
        @Throws(IOException::class)
        fun deleteRecursively(fileSystem: FileSystem, path: Path) {
            // A missing path returns at once, so deleting a tree that does not exist is a no-op.
            val children = try {
                fileSystem.list(path)
            } catch (e: FileNotFoundException) {
                return
            }
            // Only the first failure is kept, so one child that cannot be deleted does not stop
            // its siblings from being tried.
            var thrown: IOException? = null
            for (child in children) {
                try {
                    // A child is recursed into before delete is called on it, so its contents go first.
                    if (fileSystem.metadata(child).isDirectory) {
                        deleteRecursively(fileSystem, child)
                    }
                    fileSystem.delete(child)
                } catch (e: IOException) {
                    if (thrown == null) thrown = e
                }
            }
            if (thrown != null) throw thrown
        }

        @JvmStatic
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun hmacWithAlgorithm(
            str: String,
            algorithm: String,
            key: ByteArray,
        ): ByteArray {
            val mac =
                Mac.getInstance(algorithm).also { it.init(SecretKeySpec(key, algorithm)) }
            // Kotlin's toByteArray defaults to UTF-8, so the same text gives the same MAC on every
            // device.
            return mac.doFinal(str.toByteArray())
        }

        @JvmStatic
        fun <T> wrapArray(array: Array<T>): Iterator<T> = array.iterator()

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Hex(str: String): String {
            // Each of the 32 digest bytes becomes two hex digits, negative bytes included (-1
            // gives "ff"), so the result is always 64 characters long.
            return MessageDigest.getInstance("SHA-256")
                .digest(str.toByteArray())
                .fold("") { res, b ->
                    res + String.format("%02x", b)
                }
        }

        @JvmStatic
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun hmacSha256(str: String, key: ByteArray): ByteArray {
            return hmacWithAlgorithm(str, "HmacSHA256", key)
        }
    }
}

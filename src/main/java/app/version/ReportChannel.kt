/*
 * Posts the package, channel, version and UUID to the report endpoint. When the server answers
 * code 200, it stores the version under key_report_success_version, which FetchOnlineVersion reads
 * to avoid repeat reports. The lazily built httpClient is shared with FetchOnlineVersion, and
 * versionListener, assigned elsewhere, supplies the UUID.
 */
package app.version

import android.content.Context
import app.favorite.VersionListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor as HttpLogInterceptor
import logging.Logger2
import app.logging.HyperLog
import org.json.JSONException
import org.json.JSONObject
import okhttp3.OkHttpClient

object ReportChannel {
    // Logs full request and response bodies when the config flag is set.
    val httpClient = lazy {
        if (HyperLog.config.enableLogcat) {
            (
                OkHttpClient.Builder().apply {
                    addInterceptor(
                        HttpLogInterceptor(ResultCallback(0)).apply {
                            level = HttpLogInterceptor.Level.BODY
                        }
                    )
                }
            ).build()
        } else {
            OkHttpClient()
        }
    }

    var versionListener: VersionListener? = null

    @JvmStatic
    @Throws(JSONException::class)
    fun reportChannelVersion(context: Context, channel: String, version: String, uuid: String) {
        HttpRequest.Builder().apply {
            url("https://api.example/reportAppChannelVersion")
            val e = JSONObject(
                mapOf(
                    "app_package_name" to "video.downloader.videodownloader.tube",
                    "app_dist_channel" to channel,
                    "app_version" to version,
                    "app_uuid" to uuid
                )
            )
            e.toString().toRequestBody("application/json; charset=utf-8".toMediaType()).let {
                try {
                    val client = httpClient.value
                    post(it)
                    // use closes the response even when reading or parsing throws.
                    client.newCall(build()).execute().use { body ->
                    if (body.isSuccessful) {
                        val string = body.body?.string() ?: ""
                        if (JSONObject(string).optInt("code", -1) == 200) {
                            context.getSharedPreferences("sp_app_version_control", Context.MODE_PRIVATE)
                                .edit()
                                .putString("key_report_success_version", version)
                                .apply()
                        }
                    }
                    }
                } catch (e: Exception) {
                    // Failures are only logged and leave the stored version unchanged, so the next
                    // check reports again.
                    val logger = Logger2.tree
                    logger.tag("AppVersion")
                    logger.e(e, ReportFailureMessage.instance)
                }
            }
        }
    }
}

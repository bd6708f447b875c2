/*
 * Works out whether the local build version is already live by comparing it with an online
 * version, taken first from the sp_app_version_control preferences cache and otherwise from a JSON
 * POST. A cached value comparing zero or above against the local version posts true to
 * searchBarVisible and ends the run with no callback. A fetched value comparing zero or above is
 * cached so that later runs stop early. One comparing below triggers a channel report through
 * ReportChannel, which shares the HTTP client and the preferences file. Fetched results and
 * failures reach VersionChecker.
 */
package app.version

import android.content.Context
import android.util.Log
import app.favorite.SearchBarState
import app.favorite.VersionChecker
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody.Companion.toRequestBody
import logging.Logger2
import app.util3.CdnUrlResolver
import org.json.JSONObject

class FetchOnlineVersion(val context: Context, val callback: VersionChecker) {
    suspend fun fetchOnlineVersion() {
        val callback = callback
        // Version name has the form "<version>-<channel>".
        val oVArray = "1.49.1-googleplay".split("-")
        // For "1.49.1-googleplay" this gives local version "1.49.1" and channel "googleplay"; a
        // name without "-" leaves the channel empty.
        val localVersion = oVArray.getOrNull(0) ?: ""
        val channel = oVArray.getOrNull(1) ?: ""
        context.getSharedPreferences("sp_app_version_control", Context.MODE_PRIVATE)
            .getString("key_online_version", "").also { cacheVersion ->
                if (!cacheVersion.isNullOrEmpty()) {
                    val compared = VersionComparator.compare(cacheVersion, localVersion)
                    val hasNew = compared >= 0
                    val logStr = "onCacheResult:本地版本号:" + localVersion + "，\n" +
                            "线上版本号" + cacheVersion + "，\n" +
                            "当前版本是否发布=" + hasNew
                    if (CdnUrlResolver.enabled) {
                        Log.d("Nova::", logStr)
                    }
                    // Posted whether true or false, so a false cached result still updates the
                    // flag before the network check.
                    SearchBarState.searchBarVisible.postValue(hasNew)

                    val logger = Logger2.tree
                    logger.tag("AppVersion")
                    logger.log(AlreadyOnlineMessage(cacheVersion, localVersion))
                    // also is inline, so this return leaves fetchOnlineVersion itself and skips
                    // the request.
                    if (hasNew) return
                }
            }
        // Only building and executing the call are guarded here; a failure ends the run before any
        // response exists to close.
        val response = try {
            val requestBuilder = HttpRequest.Builder().apply {
                url("https://api.example/appsOnlineVersions")
                val e = JSONObject(
                    mapOf(
                        "app_package_name" to "video.downloader.videodownloader.tube",
                        "app_dist_channel" to channel
                    )
                )
                e.toString().toRequestBody("application/json; charset=utf-8".toMediaType()).let {
                    post(it)
                }
            }
            // execute blocks the calling thread even though this function is suspend.
            ReportChannel.httpClient.value.newCall(requestBuilder.build()).execute()
        } catch (e3: Exception) {
            callback.onError(e3)
            return
        }
        val status = response.message
        val code = response.code
        try {
            if (response.isSuccessful) {
                val string = response.body?.string() ?: ""
                val obj = JSONObject(string)
                // A missing code field defaults to -1 and is reported as "Error code: status" with
                // the HTTP values.
                if (obj.optInt("code", -1) == 200) {
                    val optJSONObject = obj.optJSONObject("data")
                    val optString = optJSONObject?.optString("version")
                    if (!optString.isNullOrEmpty()) {
                        val hasNew2 = VersionComparator.compare(optString, localVersion) >= 0
                        val pref = context.getSharedPreferences("sp_app_version_control", Context.MODE_PRIVATE)
                        if (!hasNew2) {
                            val lastReport =
                                pref.getString("key_report_success_version", "")
                            val last = lastReport ?: ""
                            // Reports at most once per local version: it is skipped when the
                            // version stored after the last successful report compares zero or
                            // above against the local one.
                            val shouldReport =
                                lastReport == null || lastReport.isEmpty() || VersionComparator.compare(last, localVersion) < 0
                            if (shouldReport) {
                                // Runs its own blocking request before onVersionResult is called;
                                // its failures are only logged.
                                ReportChannel.reportChannelVersion(
                                    context,
                                    channel,
                                    localVersion,
                                    ReportChannel.versionListener?.appUuid() ?: ""
                                )
                            }
                        } else {
                            pref.edit().putString("key_online_version", optString).apply()
                        }
                        callback.onVersionResult(optString, localVersion, hasNew2)
                        return
                    }
                    callback.onError(
                        Exception("Online version is empty")
                    )
                    return
                } else {
                    callback.onError(
                        Exception("Error $code: $status")
                    )
                    return
                }
            }
            callback.onError(
                Exception("Http $code: $status")
            )
        } catch (e2: Exception) {
            // Also catches JSON parse errors and anything thrown by the callbacks above, so
            // onError can follow onVersionResult.
            callback.onError(e2)
        } finally {
            // Runs after every return in the try, so the response is closed on all paths past the
            // request.
            response.close()
        }
    }

    /**
     * Builds the log text only when the logger invokes it.
     */
    class AlreadyOnlineMessage(val online: String, val local: String) : () -> String {
        override fun invoke(): String {
            return "Already online, $online > $local"
        }
    }
}

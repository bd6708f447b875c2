/*
 * Turns download lifecycle moments into analytics events: start, success, failure, a search-page
 * media start, a resume-time gap and a file-write error. Success and failure reporting share one
 * layout: a channel event chosen by fromChannel, isRetry and direct-versus-list mode, then an
 * aggregate channel event, then an event named from the dataSource prefix, then a catch-all event.
 * reportDownloadSuccess checks that the saved file exists and otherwise falls back to
 * reportTaskFailure, which repacks the task into a DownloadStatsBean for sendDownloadFailEvents.
 * Events that need a Context go through logEvent, which drops them when NovaDownloader has no
 * application context.
 */
package app.download.analytics

import android.content.Context
import android.os.Bundle
import app.fileinfo.UriInspector
import app.storage.StorageHelper
import app.util2.truncate
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import metrics.adapters.BundleFactory

object DownloadEventReporter {

    /**
     * Logs the success events for a finished task, then checks its localUri; if the file cannot be
     * found, the task is reported through the failure path instead of the dataSource completion
     * events.
     */
    fun reportDownloadSuccess(task: NovaTask) {
        task.reportRetrySuccessEvent()

        when {
            // Retried WEB_PAGE tasks and channels other than the two named here log no channel
            // event, but they still get an aggregate event below.
            task.fromChannel == "WEB_PAGE" && !task.isRetry -> {
                if (task.isDownloadDirectly) {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("site", UrlClassifier.extractHost(task.fromUrl))
                            putString("mode", task.mode)
                        },
                        "a1_6_web_download_one_down_succ"
                    )

                } else {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("type", task.staticQuality)
                            putString("site", UrlClassifier.extractHost(task.fromUrl))
                            putString("mode", task.mode)
                        },
                        "a1_6_web_download_list_down_succ"
                    )
                }
            }

            task.fromChannel == "LINK_PAGE" -> {
                if (task.isDownloadDirectly) {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            // A null or empty linkType is sent as "NONE".
                            putString("type", if (task.linkType.isNullOrEmpty()) "NONE" else task.linkType)
                            putString("site", UrlClassifier.extractHost(task.fromUrl))
                            // The mode comes from isFromClick here, not from task.mode as in the
                            // web-page branch.
                            putString("mode", if (task.isFromClick) "manual" else "auto")
                            putString("from", task.linkChannel)
                        },
                        "a1_7_downloader_down_direct_succ"
                    )

                } else {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("type", if (task.linkType.isNullOrEmpty()) "NONE" else task.linkType)
                            putString("site", UrlClassifier.extractHost(task.fromUrl))
                            putString("from", task.linkChannel)
                        },
                        "a1_7_downloader_list_down_succ"
                    )
                }
            }

            else -> {}
        }

        // Every task that is not LINK_PAGE, unknown channels included, gets either the retry event
        // or the all-down event. For example, a direct WEB_PAGE first try sends one_down_succ and
        // then all_down_succ.
        if (task.fromChannel != "LINK_PAGE") {
            if (task.isRetry) {
                EventAgent.logEventWithBundle(
                    Bundle().apply {
                        putString("type", task.staticQuality)
                        putString("site", UrlClassifier.extractHost(task.fromUrl))
                    },
                    "a1_6_web_download_all_retry_succ"
                )
            } else {
                EventAgent.logEventWithBundle(
                    Bundle().apply {
                        putString("type", task.staticQuality)
                        putString("site", UrlClassifier.extractHost(task.fromUrl))
                    },
                    "a1_6_web_download_all_down_succ"
                )
            }
        } else {
            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("type", if (task.linkType.isNullOrEmpty()) "NONE" else task.linkType)
                    putString("site", UrlClassifier.extractHost(task.fromUrl))
                    putString("from", task.linkChannel)
                },
                "a1_7_downloader_down_all_succ"
            )
        }

        // Only the steps from here on are guarded, so a throw from the channel events above still
        // reaches the caller.
        try {
            // Without a context the method stops here, after the channel events have already been
            // sent.
            val context = NovaDownloader.applicationContext ?: return

            // Check the completed file really exists.
            val uri = task.localUri

            // An inspection that throws is handled the same way as a missing file.
            val file: UriInspector.FileStat? = try {
                UriInspector.inspect(context, uri)
            } catch (e: Exception) { null }

            if (file == null || !file.exists) {
                // The success channel events above have already gone out by this point, and any
                // throw from this call is swallowed by the outer catch.
                reportTaskFailure(task, "file not exist")
                return
            }

            val dataSource = task.dataSource

            // Prefixes are tested in order and the first match wins. For example, "timeline_feed"
            // gives "fit2_download_complete", while a null dataSource or an unlisted prefix gives
            // "download_complete_unknown".
            val eventName = when {
                dataSource?.startsWith("common") == true -> {
                    "download_complete"
                }

                dataSource?.startsWith("single") == true -> {
                    "fit_download_complete"
                }

                dataSource?.startsWith("timeline") == true -> {
                    "fit2_download_complete"
                }

                dataSource?.startsWith("link_parse") == true -> {
                    "fit3_download_complete"
                }

                dataSource?.startsWith("download") == true -> {
                    "download_complete_normal"
                }

                dataSource?.startsWith("adapter_unite") == true -> {
                    "download_complete_adapter_unite"
                }

                else -> "download_complete_unknown"
            }

            // The host is computed once and shared by both events.
            val siteName = UrlClassifier.extractHost(task.fromUrl)

            EventAgent.logEvent(
                context,
                eventName,
                Bundle().apply {
                    putString("site", siteName)
                })

            EventAgent.logEvent(
                context,
                "all_download_complete",
                Bundle().apply {
                    putString("site", siteName)
                })
        } catch (ignore: Throwable) {
            // Reporting errors are ignored.
        }
    }

    /**
     * Copies the task's fields into a DownloadStatsBean, with isDownloadDirectly becoming
     * isDirected, so the failure events can also be sent by callers that have no NovaTask.
     */
    fun reportTaskFailure(task: NovaTask, errorMsg: String) {
        task.run {
            sendDownloadFailEvents(
                staticQuality,
                fromUrl,
                dataSource,
                errorMsg,
                DownloadStatsBean(
                    isDirected = isDownloadDirectly,
                    fromChannel = fromChannel,
                    linkType = linkType,
                    linkChannel = linkChannel,
                    mode = mode,
                    isFromClick = isFromClick,
                    isRetry = isRetry
                )
            )

        }
    }

    /**
     * Sends the failure events of a download, described by [eventBean].
     */
    fun sendDownloadFailEvents(
        staticQuality: String?,
        fromUrl: String?,
        dataSource: String?,
        errorMsg: String,
        eventBean: DownloadStatsBean
    ) {
        // Uses the same channel branching as the success path, with errorMsg added as "reason".
        // These calls are not inside a try, so a throw from them stops the rest of the method.
        when {
            eventBean.fromChannel == "WEB_PAGE" && !eventBean.isRetry -> {
                if (eventBean.isDirected) {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("site", UrlClassifier.extractHost(fromUrl))
                            putString("mode", eventBean.mode)
                        },
                        "a1_6_web_download_one_down_fail"
                    )
                } else {
                    // List failures send no site, only type, reason and mode. A null or empty
                    // staticQuality becomes "NONE".
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("type", if (staticQuality.isNullOrEmpty()) "NONE" else staticQuality)
                            putString("reason", errorMsg)
                            putString("mode", eventBean.mode)
                        },
                        "a1_6_web_download_list_down_fail"
                    )
                }
            }

            eventBean.fromChannel == "LINK_PAGE" -> {
                if (eventBean.isDirected) {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("type", if (eventBean.linkType.isNullOrEmpty()) "NONE" else eventBean.linkType)
                            putString("site", UrlClassifier.extractHost(fromUrl))
                            putString("reason", errorMsg)
                            putString("mode", if (eventBean.isFromClick) "manual" else "auto")
                            putString("from", eventBean.linkChannel)
                        },
                        "a1_7_downloader_down_direct_fail"
                    )
                } else {
                    EventAgent.logEventWithBundle(
                        Bundle().apply {
                            putString("type", if (eventBean.linkType.isNullOrEmpty()) "NONE" else eventBean.linkType)
                            putString("site", UrlClassifier.extractHost(fromUrl))
                            putString("reason", errorMsg)
                            putString("from", eventBean.linkChannel)
                        },
                        "a1_7_downloader_list_down_fail"
                    )
                }
            }

            else -> {}
        }

        // As on success, each non-LINK_PAGE task gets exactly one of the retry or all-down events.
        if (eventBean.fromChannel != "LINK_PAGE") {
            if (eventBean.isRetry) {
                EventAgent.logEventWithBundle(
                    Bundle().apply {
                        putString("type", if (staticQuality.isNullOrEmpty()) "NONE" else staticQuality)
                        putString("reason", errorMsg)
                        putString("site", UrlClassifier.extractHost(fromUrl))
                    },
                    "a1_6_web_download_all_retry_fail"
                )
            } else {
                EventAgent.logEventWithBundle(
                    Bundle().apply {
                        putString("type", if (staticQuality.isNullOrEmpty()) "NONE" else staticQuality)
                        putString("reason", errorMsg)
                        putString("site", UrlClassifier.extractHost(fromUrl))
                    },
                    "a1_6_web_download_all_down_fail"
                )
            }
        } else {
            // The LINK_PAGE aggregate failure event carries no site.
            EventAgent.logEventWithBundle(
                Bundle().apply {
                    putString("type", if (eventBean.linkType.isNullOrEmpty()) "NONE" else eventBean.linkType)
                    putString("reason", errorMsg)
                    putString("from", eventBean.linkChannel)
                },
                "a1_7_downloader_down_all_fail"
            )
        }

        // Same ordered prefix table as on success, with fail names; e.g. "link_parse_x" gives
        // "fit3_download_fail".
        val eventName = when {
            dataSource?.startsWith("common") == true -> {
                "download_fail"
            }

            dataSource?.startsWith("single") == true -> {
                "fit_download_fail"
            }

            dataSource?.startsWith("timeline") == true -> {
                "fit2_download_fail"
            }

            dataSource?.startsWith("link_parse") == true -> {
                "fit3_download_fail"
            }

            dataSource?.startsWith("download") == true -> {
                "download_fail_normal"
            }

            dataSource?.startsWith("adapter_unite") == true -> {
                "download_fail_adapter_unite"
            }

            else -> "download_fail_unknown"
        }

        // Sends the untruncated fromUrl under "isLink"; it is dropped when there is no context,
        // and errors are swallowed.
        logEvent(bundle = Bundle().apply {
            putString("isLink", fromUrl)
        }, eventName)

        // The catch-all event carries the truncated url, the host and the truncated reason; a null
        // fromUrl stays null.
        logEvent(bundle = Bundle().apply {
            putString("isLink", fromUrl?.let {
                it.truncate()
            })
            putString("site", UrlClassifier.extractHost(fromUrl))
            putString("reason", errorMsg.truncate())
        }, "all_download_fail")
    }


    /**
     * Logs start events through logEventWithFirstFlag: one named from the dataSource prefix, one
     * catch-all, and possibly one more for the two marked sources.
     */
    fun reportDownloadStart(fromUrl: String?, dataSource: String?) {
        // The prefix-to-name mapping and its order match the success and failure tables.
        val eventName = when {
            dataSource?.startsWith("common") == true -> {
                "download_start"
            }

            dataSource?.startsWith("single") == true -> {
                "fit_download_start"
            }

            dataSource?.startsWith("timeline") == true -> {
                "fit2_download_start"
            }

            dataSource?.startsWith("link_parse") == true -> {
                "fit3_download_start"
            }

            dataSource?.startsWith("download") == true -> {
                "download_start_normal"
            }

            dataSource?.startsWith("adapter_unite") == true -> {
                "download_start_adapter_unite"
            }

            else -> "download_start_unknown"
        }
        val siteName = UrlClassifier.extractHost(fromUrl)
        EventAgent.logEventWithFirstFlag(
            eventName,
            BundleFactory.createBundle("site", siteName)
        )

        EventAgent.logEventWithFirstFlag(
            "all_download_start", Bundle().apply {
                putString("site", siteName)
            }
        )

        // This uses contains, not startsWith, so the marker can sit anywhere in dataSource. The
        // first marker is tested first, and "from" is the text after its first occurrence; e.g.
        // the marker followed by "home" sends "home".
        if (dataSource?.contains("pornhub_") == true) {
            EventAgent.logEventWithFirstFlag(
                "pornhub_download_start",
                BundleFactory.createBundle("from", dataSource.substringAfter("pornhub_"))
            )
        } else if (dataSource?.contains("xnxx/xvideos_") == true) {
            EventAgent.logEventWithFirstFlag(
                "xnxx_xvideos_download_start",
                BundleFactory.createBundle("from", dataSource.substringAfter("xnxx/xvideos_"))
            )
        }
    }

    /**
     * Logs a media start only when the page host matches one of two search sites and the url
     * passes UrlClassifier.isMediaMimeUrl.
     */
    fun reportGoogleVideoStart(fromUrl: String?, url: String?) {
        val domain = UrlClassifier.extractHost(fromUrl)
        val site = when {
            // This is a substring match on the host, and the first check wins when both would
            // match.
            domain?.contains("google") == true -> "Google"
            domain?.contains("duckduckgo") == true -> "DuckDuckGo"
            else -> null
        }
        // A page from any other host ends the method, and no event is sent.
        site ?: return
        if (!UrlClassifier.isMediaMimeUrl(url)) return
        logEvent(
            bundle = BundleFactory.createBundle("site", site),
            eventName = "download_google_video_start"
        )
    }

    /**
     * Sends one event with the application context from NovaDownloader. If there is no context the
     * event is skipped silently, and any Throwable is ignored.
     */
    fun logEvent(bundle: Bundle, eventName: String) {
        try {
            val context = NovaDownloader.applicationContext
            context ?: return
            EventAgent.logEvent(context, eventName, bundle)
        } catch (ignore: Throwable) {
            // Reporting errors are ignored.
        }
    }

    /**
     * Reports the gap between a task's download start and resume times. Nothing is logged when
     * there is no context or no media info row for taskId.
     */
    fun reportTimeDifferenceError(context: Context?, fromUrl: String?, taskId: Long, errorMsg: String?) {
        context ?: return
        val bean = MediaInfoDatabase.getInstance(context).getMediaInfoDao().getByTaskId(taskId) ?: return
        // The float factor makes the division fractional, and toLong then truncates toward zero.
        // For example, a 2500 ms gap gives 2, and a -1500 ms gap gives -1.
        val timeDifference = (1.0f * (bean.resumeTime - bean.downloadStartTime) / 1000).toLong()
        val safeUrl = UrlClassifier.extractHost(fromUrl)
        logEvent(
            bundle = Bundle().apply {
                // Seconds and host are packed into one field joined by "===", e.g. "2===host". A
                // null host appears as the text "null".
                putString("site", "${timeDifference}===$safeUrl".truncate())
                // A missing errorMsg is sent as "ErrorMsgIsNull" rather than left out.
                putString("reason", errorMsg?.let {
                    it.truncate()
                } ?: "ErrorMsgIsNull")
            },
            eventName = "error_download_for_time_difference"
        )
    }

    /**
     * Picks the event name from where files are saved, then logs the truncated source url and the
     * error.
     */
    fun reportWriteFileError(fromUrl: String?, errorMsg: String?) {
        val eventName: String
        val storagePath = StorageHelper.getSavedPath()
        // Only the exact value "sdcard" selects the SD-card event; every other saved path counts
        // as phone storage.
        if (storagePath == "sdcard") {
            eventName = "sd_card_write_file_error"
        } else {
            eventName = "phone_write_file_error"
        }
        logEvent(
            bundle = Bundle().apply {
                // This field holds the truncated full url, not the extracted host used by the
                // other events.
                putString("site", fromUrl?.truncate())
                putString("reason", errorMsg?.let {
                    it.truncate()
                })
            },
            eventName = eventName
        )
    }
}

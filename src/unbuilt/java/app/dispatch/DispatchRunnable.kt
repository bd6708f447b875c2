/*
 * A Runnable whose work is chosen by `type`, with `target` and `argument` cast to the classes that
 * branch expects. Type 0 stores a new value in an ObservedValue and notifies its listener only on
 * change. Type 1 forwards to `n2_2.f`. Type 2 starts the change animations for one batch of
 * pending RecyclerView changes. Any other type handles a finished link parse: it logs timing and
 * outcome analytics, clears the parsing flag, and then downloads, lists or reports the result.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.n2_2
import com.synerix.android.downloader.bean.DownloadStatsBean
import app.download.link.EntranceType
import app.download.link.LinkDownloadHandler
import app.download.link.LinkParseManager
import app.download.link.LinkParseResult
import app.lifecycle.updateValue
import logging.Logger2
import metrics.adapters.BundleFactory
import app.sites.ui.AnimationManager
import app.sites.ui.NewHolderChangeListener
import app.sites.ui.OldHolderChangeListener
import analytics.LogCategory
import app.stats.SiteAnalytics
import app.util3.EventAgent
import app.util3.UrlClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class DispatchRunnable(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val observedValue = target as ObservedValue
                val newValue = argument
                val oldValue = observedValue.value
                // The new value is stored before the listener runs, so the listener already sees
                // it. A null old value is compared with null-safe equals, so null to null sends no
                // notification.
                observedValue.value = newValue
                if (!oldValue.equals(newValue)) {
                    observedValue.listener.onChanged(oldValue, newValue)
                }
            }

            1 -> {
                n2_2.f(target as n2_2, argument as com.applovin.impl.sdk.ad.b_2)
            }

            2 -> {
                // In this branch `target` is one batch of change infos and `argument` is the
                // animator that owns the durations and the tracking lists.
                val mPendingChanges = target as ArrayList<AnimationManager.ChangeInfo>
                val changeAnimCop = argument as AnimationManager
                var oldHolder: RecyclerView.ViewHolder?
                var newHolder: RecyclerView.ViewHolder?
                var changeInfo: AnimationManager.ChangeInfo
                for (i in mPendingChanges) {
                    changeInfo = i

                    var oldView: View? = null
                    var newView: View? = null
                    oldHolder = changeInfo.oldHolder
                    if (null != oldHolder) {
                        oldView = oldHolder.itemView
                    }
                    newHolder = changeInfo.newHolder
                    if (null != newHolder) {
                        newView = newHolder.itemView
                    }
                    // The old view slides by the change distance while fading to 0. For example,
                    // fromX 10 and toX 50 give translationX 40.
                    if (null != oldView) {
                        val oldViewAnim = oldView!!.animate().setDuration(
                            changeAnimCop.changeDuration
                        )
                        // Each animated holder is added to `changeAnimations` before its animation
                        // starts.
                        changeAnimCop.changeAnimations.add(changeInfo.oldHolder)
                        oldViewAnim.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
                        oldViewAnim.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
                        oldViewAnim.alpha(0f).setListener(
                            OldHolderChangeListener(
                                changeAnimCop,
                                changeInfo,
                                oldViewAnim,
                                oldView
                            )
                        ).start()
                    }
                    if (null != newView) {
                        val newViewAnimation = newView!!.animate()
                        changeAnimCop.changeAnimations.add(changeInfo.newHolder)
                        // The new view animates back to zero translation and full opacity over the
                        // same change duration.
                        newViewAnimation.translationX(0f).translationY(0f)
                            .setDuration(changeAnimCop.changeDuration)
                            .alpha(1f).setListener(
                                NewHolderChangeListener(
                                    changeAnimCop,
                                    changeInfo,
                                    newViewAnimation,
                                    newView
                                )
                            ).start()
                    }
                }
                // Once every animation in the batch has started, the batch is emptied and dropped
                // from `changesList`, so it is not started again.
                mPendingChanges.clear()
                changeAnimCop.changesList.remove(mPendingChanges)
            }
            else -> {
                val result = target as LinkParseResult
                val linkParseManager = argument as LinkParseManager
                val handler = linkParseManager.downloadHandler
                val cost = result.cost
                Bundle().apply {
                    // With an integral cost this truncates to a 100-unit bucket. For example, 347
                    // becomes "300".
                    val costBucket = (cost / 100 * 100).toString()
                    putString("cost", costBucket)
                    putString("from", if (result.fromShare) "share" else "link")
                    EventAgent.logEventWithBundle(this, "a1_7_download_recognize_cost")
                }

                val parseList = result.parseList
                // A parse counts as successful only if the flag is set and at least one parse item
                // came back.
                val success = result.isSuccess && !parseList.isNullOrEmpty()
                val parseLink = result.link
                val entranceType = result.entranceType
                val website = result.website
                val type = result.type
                Logger2.tag("LINK::")
                Logger2.d { "ParseFinishLog(isSucceed: $success, $result)" }
                // The parsing flag is cleared before branching, so both success and failure leave
                // the handler idle.
                handler.setParsing(false)
                if (success) {
                    val autoDetected = result.autoDetected
                    if (!parseList.isNullOrEmpty()) {
                        // Link entrances log detection success with the site and link. Other
                        // entrances log only the host of the first parsed item's url.
                        if (entranceType == EntranceType.LINK) {
                            Bundle().apply {
                                putString("site", website)
                                putString("isLink", parseLink)
                                EventAgent.logEventWithFirstFlag("downloader_detect_success", this)
                            }
                            EventAgent.logEventWithBundle(Bundle().apply {
                                putString("site", UrlClassifier.hostOf(website))
                                putString("type", type)
                            }, "a1_7_download_recognize_succ")
                        } else {
                            val site = UrlClassifier.hostOf(parseList.getOrNull(0)?.url)
                            SiteAnalytics.logEvent(Bundle().apply {
                                putString("site", site)
                            }, "fit3_resolution_show")
                        }
                        // The parsed link is published to the observable source for this entrance
                        // type.
                        LinkParseManager.linkSource(entranceType).updateValue(parseLink)
                        // Saving runs on the IO dispatcher in GlobalScope, outside any lifecycle,
                        // and the download or list below does not wait for it.
                        GlobalScope.launch(Dispatchers.IO) {
                            linkParseManager.saveParseList(parseList)
                        }
                        // A single item is downloaded right away. Two or more are shown as a list
                        // for the user to choose from.
                        if (parseList.size == 1) {
                            handler.download(parseList, DownloadStatsBean(type, null, true, autoDetected, null, if (result.fromShare) "share" else "link", false))
                        } else {
                            LinkDownloadHandler.showParseList(handler, result)
                        }
                    }
                } else {
                    if (entranceType == EntranceType.LINK) {
                        Bundle().apply {
                            putString("site", website)
                            putString("isLink", parseLink)
                            EventAgent.logEventWithFirstFlag("downloader_detect_fail", this)
                        }
                        EventAgent.logEventWithBundle(Bundle().apply {
                            putString("site", UrlClassifier.hostOf(website))
                            putString("type", type)
                        }, "a1_7_download_recognize_fail")
                    } else {
                        val category = LogCategory.LINK
                        val host = UrlClassifier.hostOf(parseLink)
                        // On Pinterest hosts only direct pin links are reported
                        val reportable = if (host != null && host.contains("pinterest", false)) {
                            Pattern.compile("https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b", Pattern.CASE_INSENSITIVE)
                                .matcher(parseLink ?: "").find()
                        } else {
                            true
                        }
                        if (reportable) {
                            SiteAnalytics.logEvent(BundleFactory.of("isLink", parseLink).apply {
                                putString("host", UrlClassifier.hostOf(parseLink))
                            }, "fit3_new_detect_fail")
                            SiteAnalytics.logLink(category, parseLink)
                        }
                    }
                    // The failure callback runs for every failed parse, whatever the entrance and
                    // whether it was reported.
                    linkParseManager.onParseFailed(parseLink, entranceType)
                }
            }
        }
    }
}

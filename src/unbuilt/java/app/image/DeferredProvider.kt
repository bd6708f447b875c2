/*
 * Builds values on demand for lazy() from a payload and a branch index. Index 0 returns the disk
 * cache shared through InstanceHolder. Index 2 puts together an EntitlementManager from the
 * billing data source's lazy dependencies. The other branches format log strings from the payload.
 * Each branch casts the payload to its own type, so a mismatched payload throws
 * ClassCastException.
 */
package app.image

import app.cache.disk.DiskCache
import app.image2.InstanceHolder
import billing.core.BillingDataSource
import com.synerix.android.downloader.db.task.NovaTask
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementSource
import free.video.downloader.converter.music.player.VidmaVideoActivity
import fs.FilePath

class DeferredProvider(val payload: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                payload as ImageLoaderFactory.Builder
                val context = payload.appContext
                // The disk cache is created once and shared.
                return synchronized(InstanceHolder) {
                    InstanceHolder.instance ?: run {
                        val builder = DiskCache.Builder()
                        // A null cacheDir throws IllegalStateException with the message "cacheDir
                        // == null".
                        val cacheDir = checkNotNull(context.cacheDir) { "cacheDir == null" }
                        // The result of mkdirs() is ignored, so a directory that already exists
                        // does not stop the build.
                        cacheDir.mkdirs()
                        builder.directory = FilePath.of(cacheDir.resolve("image_cache"))
                        builder.build().also { InstanceHolder.instance = it }
                    }
                }
            }

            1 -> {
                payload as VidmaVideoActivity
                return "peerSize=${payload.videoPeerSize}, audiPeerSize=${payload.audioPeerSize}"
            }

            2 -> {
                payload as BillingDataSource
                val billingRepo = payload.getBillingRepo()
                // Each lazy dependency is resolved here with .value, which may build it on first
                // use.
                val entitlementSource = EntitlementSource(payload.lazyEntitlementService.value, payload.lazyGson.value, payload.lazyEntitlementStore.value, BillingDataSource.getAnalyticsConfig())
                val serverReceiptChecker = payload.lazyServerReceiptChecker.value
                val analyticsConfig = BillingDataSource.getAnalyticsConfig()
                // Fails if the config has not been initialized yet.
                BillingDataSource.config
                val accountMgr = payload.lazyAccountMgr.value
                val purchaseRepo = payload.getPurchaseRepo()
                BillingDataSource.config
                // The fifth and eighth arguments are passed as null. Entitlement changes are
                // reported back through the bound onEntitlementsChanged reference.
                return EntitlementManager(billingRepo, entitlementSource, serverReceiptChecker, analyticsConfig, null, accountMgr, purchaseRepo, null, payload::onEntitlementsChanged)
            }

            3 ->{
                val task = payload as NovaTask
                return "refreshExpiredUrl, ${task.fromUrl}"
            }

            else ->{
                val tasks = payload as List<*>
                // An empty list makes tasks[0] throw IndexOutOfBoundsException.
                return "refreshed url: ${tasks[0]}"
            }
        }
    }
}

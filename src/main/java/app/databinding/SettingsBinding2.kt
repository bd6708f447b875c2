/*
 * Binds a settings screen's switches to a SettingsModel with the Android data binding library:
 * setSettings and observed LiveData changes set bits in mDirtyFlags, and executeBindings clears
 * them and updates the matching switches. Three model flags are observed under local field ids 0
 * to 2: paid user, notification enabled and Wi-Fi only, which set the checked state of
 * switchThree, switchOne and switchFour. Clicks on switchTwo and switchFour come back through
 * onClick, which toggles values held in shared preferences and in the downloader's Wi-Fi-only
 * config rather than in the model.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ClickListenerBinding
import app.util3.EventAgent
import app.settings.SettingsModel
import app.settings.onDownloadNotificationDisabled
import com.synerix.android.downloader.NovaDownloader
import com.google.android.material.switchmaterial.SwitchMaterial
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.view.RtlCompatImageView
import kotlinx.coroutines.launch
import free.video.downloader.converter.music.BR

/**
 * Takes 30 slots from mapBindings: slot 0 is the root, 1 to 4 are the switches, and 5 to 29 are
 * views found by id through sViewsWithIds.
 */
class SettingsBinding2 private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : SettingsBinding(
    component,
    root,
    bindings[12] as RelativeLayout,
    bindings[14] as AppCompatTextView,
    bindings[17] as ConstraintLayout,
    bindings[24] as AppCompatTextView,
    bindings[6] as RtlCompatImageView,
    bindings[26] as LinearLayout,
    bindings[21] as RelativeLayout,
    bindings[22] as ConstraintLayout,
    bindings[20] as RelativeLayout,
    bindings[16] as RelativeLayout,
    bindings[25] as RelativeLayout,
    bindings[3] as SwitchMaterial,
    bindings[1] as SwitchMaterial,
    bindings[4] as SwitchMaterial,
    bindings[2] as SwitchMaterial,
    bindings[19] as AppCompatTextView,
    bindings[29] as TextView,
    bindings[7] as ConstraintLayout
), ClickListenerBinding.OnClickCallback {
    /**
     * Pending bits: 0x1 paid user, 0x2 notification enabled, 0x4 Wi-Fi only, 0x8 settings
     * replaced, 0x10 full rebind; read and written under the binding's lock.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * mCallback15 (source id 1) goes to switchTwo and mCallback16 (source id 2) to switchFour;
     * onClick switches on these ids.
     */
    @JvmField
    val mCallback16: ClickListenerBinding

    @JvmField
    val mCallback15: ClickListenerBinding

    constructor(component: DataBindingComponent?, root: View) : this(
        component, root,
        ViewDataBinding.mapBindings(component, root, 30, null, sViewsWithIds)
    )

    init {
        // layout views that are not bound here, only type-checked
        bindings[13] as AppCompatTextView?
        bindings[5] as ConstraintLayout?
        bindings[27] as Button?
        bindings[11] as ImageView?
        bindings[10] as RtlCompatImageView?
        bindings[15] as RtlCompatImageView?
        bindings[28] as Button?
        bindings[23] as AppCompatTextView?
        bindings[9] as Guideline?
        bindings[8] as TextView?
        bindings[18] as AppCompatTextView?
        (bindings[0] as LinearLayout).setTag(null)
        this.switchOne.setTag(null)
        this.switchTwo.setTag(null)
        this.switchThree.setTag(null)
        this.switchFour.setTag(null)
        setRootTag(root)
        // listeners
        this.mCallback16 = ClickListenerBinding(this, 2)
        this.mCallback15 = ClickListenerBinding(this, 1)
        // Sets 0x10, which every mask in executeBindings includes, so the first pass reads all
        // three flags and attaches the listeners.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the pending bits with 0x10 alone; that bit is part of every mask, so no update is
     * lost.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Local ids match the first argument of updateLiveDataRegistration in executeBindings: id 1 is
     * notifications and sets 0x2, id 2 is Wi-Fi only and sets 0x4.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeSettingsIsPaidUserRes(
                `object` as MutableLiveData<Boolean>?,
                fieldId
            )

            1 -> return onChangeSettingsIsNotifyEnableRes(
                `object` as MutableLiveData<Boolean>?,
                fieldId
            )

            2 -> return onChangeSettingsIsShowWifiOnlyRes(
                `object` as MutableLiveData<Boolean>?,
                fieldId
            )
        }
        return false
    }

    // fieldId 0 is BR._all
    private fun onChangeSettingsIsPaidUserRes(
        `SettingsIsPaidUserRes`: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        // A true result, given only for whole-object changes, tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeSettingsIsShowWifiOnlyRes(
        `SettingsIsShowWifiOnlyRes`: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeSettingsIsNotifyEnableRes(
        `SettingsIsNotifyEnableRes`: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Sets 0x8 so all three flags are re-read from the new model and their observers move to its
     * LiveData; a null model unregisters them and leaves every bound switch unchecked.
     */
    override fun setSettings(settings: SettingsModel?) {
        this.mSettings = settings
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    /**
     * Takes and clears the bits under the lock; each mask is one flag bit plus 0x8 and 0x10, e.g.
     * 0x1a = 0x2 | 0x8 | 0x10 for the notification switch.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val settings = this.mSettings
        var isNotifyEnable = false
        var isPaidUser = false
        var isShowWifiOnly = false
        if (dirtyFlags and 0x1fL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                val isPaidUserRes = settings?.isPaidUserRes
                updateLiveDataRegistration(0, isPaidUserRes)
                // safeUnbox maps a null value to false, so a missing model or unset LiveData
                // leaves the switch unchecked.
                isPaidUser = ViewDataBinding.safeUnbox(isPaidUserRes?.value)
            }
            if (dirtyFlags and 0x1aL != 0L) {
                val isNotifyEnableRes = settings?.isNotifyEnableRes
                updateLiveDataRegistration(1, isNotifyEnableRes)
                isNotifyEnable = ViewDataBinding.safeUnbox(isNotifyEnableRes?.value)
            }
            if (dirtyFlags and 0x1cL != 0L) {
                val isShowWifiOnlyRes = settings?.isShowWifiOnlyRes
                updateLiveDataRegistration(2, isShowWifiOnlyRes)
                isShowWifiOnly = ViewDataBinding.safeUnbox(isShowWifiOnlyRes?.value)
            }
        }
        if (dirtyFlags and 0x1aL != 0L) {
            // Checked state is written only when it differs, so a rebind with an unchanged value
            // leaves the switch alone.
            if (this.switchOne.isChecked != isNotifyEnable) {
                this.switchOne.isChecked = isNotifyEnable
            }
        }
        // Attached only on a full rebind; switchTwo gets a click listener but no checked binding,
        // while switchOne, bound to the notification flag, gets no listener here.
        if (dirtyFlags and 0x10L != 0L) {
            this.switchTwo.setOnClickListener(this.mCallback15)
            this.switchFour.setOnClickListener(this.mCallback16)
        }
        if (dirtyFlags and 0x19L != 0L) {
            if (this.switchThree.isChecked != isPaidUser) {
                this.switchThree.isChecked = isPaidUser
            }
        }
        if (dirtyFlags and 0x1cL != 0L) {
            if (this.switchFour.isChecked != isShowWifiOnly) {
                this.switchFour.isChecked = isShowWifiOnly
            }
        }
    }

    /**
     * Source 1 flips the download notification preference and source 2 flips the downloader's
     * Wi-Fi-only setting; both need a bound model and otherwise do nothing, and other ids are
     * ignored.
     */
    override fun onClick(sourceId: Int, callbackArg: View?) {
        // Matches the preference default, so without App.instance the current state counts as
        // enabled.
        var notificationEnabled = true
        if (sourceId != 1) {
            if (sourceId == 2) {
                val settings = this.mSettings
                if (settings != null) {
                    // callbackArg must be the clicked view; its context is used only for this
                    // event.
                    EventAgent.logEvent(callbackArg!!.context, "wifiOnly_click", null)
                    // Only an explicit false logs the on event; true or null log off. The logged
                    // direction comes from the model's value, while the flip below reads the
                    // downloader's own LiveData.
                    if (settings.isShowWifiOnlyRes.value == false) {
                        EventAgent.logMessageWithPrefix("a1_8_setting_wifi_only_on")
                    } else {
                        EventAgent.logMessageWithPrefix("a1_8_setting_wifi_only_off")
                    }
                    val wifiOnlyConfig = NovaDownloader.wifiOnlyConfig
                    val wifiOnly = wifiOnlyConfig.wifiOnly
                    val current = wifiOnly.value
                    // A null current value counts as false, so null becomes true and true becomes
                    // false.
                    val wifiOnlyEnabled = !(current ?: false)
                    wifiOnly.value = wifiOnlyEnabled
                    // The LiveData is updated first and the value is then saved under wifi_only
                    // with apply, which writes asynchronously; mode 0 is private to the app.
                    val sharedPreferences = wifiOnlyConfig.context.getSharedPreferences("downloader_preferences", 0)
                    sharedPreferences.edit().putBoolean("wifi_only", wifiOnlyEnabled).apply()
                    return
                }
            }
        } else {
            val settings = this.mSettings
            if (settings != null) {
                val appContext = App.instance
                if (appContext != null) {
                    notificationEnabled = appContext.getSharedPreferences("common_sp", 0)
                        .getBoolean("download_notification_enabled", true)
                }
                // Worked case: stored true, or nothing stored, gives false, so the off event is
                // logged, onDownloadNotificationDisabled runs, and false is saved.
                val newNotificationEnabled = !notificationEnabled
                if (!notificationEnabled) {
                    EventAgent.logMessageWithPrefix("a1_8_setting_down_notif_on")
                } else {
                    EventAgent.logEventWithFirstFlag("a1_8_setting_down_notif_off", Bundle())
                    val context = callbackArg!!.context
                    // Runs in the model's viewModelScope, so the work is cancelled if that model
                    // is cleared; it receives the clicked view's context.
                    settings.viewModelScope.launch {
                        onDownloadNotificationDisabled(context)
                    }
                }
                // The new value is written only when App.instance is non-null. Otherwise the
                // toggle is not persisted.
                val appContext1 = App.instance
                if (appContext1 != null) {
                    appContext1.getSharedPreferences("common_sp", 0).edit()
                        .putBoolean("download_notification_enabled", newNotificationEnabled).apply()
                }
            }
        }
    }

    companion object {
        /**
         * Maps layout ids to slots 5 to 29 for mapBindings; the numbers must line up with the
         * casts in the constructor and init.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds!!.put(R.id.bottomAdRoot, 5)
            sViewsWithIds.put(R.id.closeIcon, 6)
            sViewsWithIds.put(R.id.spaceL, 7)
            sViewsWithIds.put(R.id.spaceR, 8)
            sViewsWithIds.put(R.id.splitLine, 9)
            sViewsWithIds.put(R.id.nativePlaceholder, 10)
            sViewsWithIds.put(R.id.settingsListView, 11)
            sViewsWithIds.put(R.id.text_setting_title, 12)
            sViewsWithIds.put(R.id.text_setting_sub, 13)
            sViewsWithIds.put(R.id.tv_version_name, 14)
            sViewsWithIds.put(R.id.text_no_video, 15)
            sViewsWithIds.put(R.id.text_private_title, 16)
            sViewsWithIds.put(R.id.switch2, 17)
            sViewsWithIds.put(R.id.text_private_sub, 18)
            sViewsWithIds.put(R.id.text_private_state, 19)
            sViewsWithIds.put(R.id.text_wifi_title, 20)
            sViewsWithIds.put(R.id.text_wifi_sub, 21)
            sViewsWithIds.put(R.id.text_auto_dl_title, 22)
            sViewsWithIds.put(R.id.noticeSwitch, 23)
            sViewsWithIds.put(R.id.text_auto_dl_sub, 24)
            sViewsWithIds.put(R.id.switch4, 25)
            sViewsWithIds.put(R.id.text_auto_dl_state, 26)
            sViewsWithIds.put(R.id.text_version, 27)
            sViewsWithIds.put(R.id.vip, 28)
            sViewsWithIds.put(R.id.text_invite, 29)
        }
    }

    /**
     * Accepts only BR.viewModel, whose value must be a SettingsModel or null; other ids return
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel == variableId) {
            setSettings(variable as SettingsModel?)
            return true
        }
        return false
    }
}

/*
 * Shows the privacy management menu and routes each tap by view id. Policy and terms rows open
 * WebViewActivity with a URL extra, and other rows open contact screens, wipe WebView cookies or
 * clear data. onCreate binds the layout and a PrivacyViewModel and registers a listener on
 * PrivacyManager's one-shot trigger. It then decides which rows show from whether
 * PrivacyManager.scope is set and from the view model's scope state.
 */
package com.synerix.android.downloader.privacy.ui.manage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.base.BaseActivity
import app.databinding.PrivacyManageBinding
import app.ui.CookieRemovalCallback
import app.ui.DispatchListener
import app.ui.PrivacyViewModel
import app.util2.getThemeColor
import com.synerix.android.downloader.privacy.R
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import privacy.ClearDataConfirmListener
import privacy.PrivacyManager

class PrivacyManageActivity : BaseActivity(), View.OnClickListener {

	var binding: PrivacyManageBinding? = null

	@SuppressLint("ShowToast")
	override fun onClick(view: View?) {
		when (view?.id) {

			R.id.nav_back -> {
				finish()
			}

			R.id.privacy_policy_item -> {
				startActivity(
					Intent(this, WebViewActivity::class.java).apply {
						// The inner when repeats the id test, so in this branch only the privacy
						// policy arm is taken. A missing scope or URL sends an empty string under
						// the URL key, which WebViewActivity reads back.
						putExtra(
							"URL",
							when (view.id) {
								R.id.privacy_policy_item -> {
									PrivacyManager.scope?.privacyPolicyUrl
								}
								R.id.terms_item -> {
									PrivacyManager.scope?.termsOfUseUrl
								}
								else -> {
									PrivacyManager.scope?.cookiePolicyUrl
								}
							} ?: ""
						)
					}
				)
			}

			R.id.terms_item -> {
				startActivity(
					Intent(this, WebViewActivity::class.java).apply {
						// Same lookup as above; here only the terms arm applies.
						putExtra(
							"URL",
							when (view.id) {
								R.id.privacy_policy_item -> {
									PrivacyManager.scope?.privacyPolicyUrl
								}
								R.id.terms_item -> {
									PrivacyManager.scope?.termsOfUseUrl
								}
								else -> {
									PrivacyManager.scope?.cookiePolicyUrl
								}
							} ?: ""
						)
					}
				)
			}

			R.id.cookie_policy_item -> {
				startActivity(
					Intent(this, WebViewActivity::class.java).apply {
						// Same lookup again; here the else arm supplies the cookie policy URL.
						putExtra(
							"URL",
							when (view.id) {
								R.id.privacy_policy_item -> {
									PrivacyManager.scope?.privacyPolicyUrl
								}
								R.id.terms_item -> {
									PrivacyManager.scope?.termsOfUseUrl
								}
								else -> {
									PrivacyManager.scope?.cookiePolicyUrl
								}
							} ?: ""
						)
					}
				)
			}

			R.id.data_officer_item -> {
				startActivity(Intent(this, DataOfficerActivity::class.java))
			}

			R.id.data_portability_item -> {
				startActivity(Intent(this, DataPortabilityActivity::class.java))
			}

			R.id.remove_cookies_item -> {
				// Removal runs asynchronously, and CookieRemovalCallback is handed the result once
				// the cookie store has been cleared.
				CookieManager.getInstance().removeAllCookies(CookieRemovalCallback(this))
			}
			R.id.clear_data_button -> {
				// With a scope, the user must confirm first and ClearDataConfirmListener does the
				// work on Clear. Without one, the cache is cleared at once with no prompt.
				if (PrivacyManager.scope != null) {
					val builder =
						AlertDialog.Builder(
							this
						)
							.setMessage(R.string.clear_data_confirm)
							.setPositiveButton(
								R.string.Clear,
								ClearDataConfirmListener(this)
							)
							.setNegativeButton(R.string.Cancel, null)
					val dialog = builder.create()
					dialog.show()
					// Tint both dialog buttons with the theme colour attribute.
					val color = getThemeColor(dialog.context, R.attr.colorPrimary)
					// getButton only returns the buttons once show() has built the dialog, so this
					// tinting must stay after the show call.
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
					dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
				} else {
					PrivacyManager.doClearCache(this)
				}
			}

		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding =
			DataBindingUtil.setContentView<PrivacyManageBinding>(this, R.layout.activity_privacy_manage).also {
				this.binding = it
			}
		binding?.setLifecycleOwner(this)
		val viewModel = ViewModelProvider(this).get<PrivacyViewModel>()
		binding?.viewModel = viewModel
		binding?.clearDataButton?.setOnClickListener(this)
		val listener =
			DispatchListener(this, 0)
		// Observing with the activity as lifecycle owner ties delivery of trigger values to
		// DispatchListener to this screen's lifecycle.
		PrivacyManager.oneShotTrigger.trigger.observe(this, Observer(listener))

		binding?.privacyPolicyItem?.isVisible = true
		binding?.termsItem?.isVisible = true
		// The cookie policy row shows only when the scope has a non-empty cookie policy URL; a
		// null scope hides it.
		binding?.cookiePolicyItem?.isVisible = PrivacyManager.scope?.cookiePolicyUrl.isNullOrEmpty().not()

		// An unset scope state is read as false.
		val isScopeGdpr = viewModel.scopeState.value ?: false
		val isScopeActive = PrivacyManager.scope != null

		binding?.clearDataItem?.isVisible = isScopeActive
		// The remove cookies row is hidden only when the scope state is not true and
		// PrivacyManager has no scope; otherwise its layout visibility is kept.
		if (!isScopeGdpr && !isScopeActive) {
			binding?.removeCookiesItem?.isGone = true
		}
	}

	companion object {

		const val INITIAL_STATE = 0

	}

}

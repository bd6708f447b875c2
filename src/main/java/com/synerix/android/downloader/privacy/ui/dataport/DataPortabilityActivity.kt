/*
 * Shows a contact screen with a back button, filling the name and email fields from the privacy
 * scope that PrivacyManager currently holds.
 */
package com.synerix.android.downloader.privacy.ui.dataport

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.databinding.DataPortabilityBinding
import com.synerix.android.downloader.privacy.R
import privacy.PrivacyManager

class DataPortabilityActivity : BaseActivity() {

	var binding: DataPortabilityBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding =
			DataBindingUtil.setContentView<DataPortabilityBinding>(this, R.layout.activity_data_portability).also {
				this.binding = it
			}
		binding?.setLifecycleOwner(this)
		binding?.backButton?.setOnClickListener { finish() }

		// With no scope set, neither text is touched and the layout's defaults stay. A null or
		// empty email hides the email row rather than showing blank text.
		PrivacyManager.scope?.let { scope ->
			if (scope.contactEmail.isNullOrEmpty()) {
				binding?.emailText?.isGone = true
			} else {
				binding?.emailText?.isVisible = true
				binding?.emailText?.text = scope.contactEmail
			}
			binding?.nameText?.text = scope.contactName
		}

	}

	companion object {

		const val INITIAL_STATE = 0

	}

}

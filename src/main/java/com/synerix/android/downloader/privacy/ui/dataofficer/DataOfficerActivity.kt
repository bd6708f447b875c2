/*
 * Shows the data protection officer contact screen. It inflates the layout through data binding,
 * wires the back button, and fills the header, email, address and name from PrivacyManager.scope
 * when that is set.
 */
package com.synerix.android.downloader.privacy.ui.dataofficer

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.databinding.DataOfficerBinding
import com.synerix.android.downloader.privacy.R
import listener.DataOfficerClickListener
import privacy.PrivacyManager

class DataOfficerActivity : BaseActivity() {

    private var binding: DataOfficerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<DataOfficerBinding>(this, R.layout.activity_data_officer)
        binding?.setLifecycleOwner(this)

        binding?.backButton?.setOnClickListener(DataOfficerClickListener(this))

        // Fill in the contact details only when the privacy info is available
        val scope = PrivacyManager.scope
        // When there is no scope, the text views keep whatever the layout holds.
        if (scope != null) {
            binding?.headerText?.text = resources.getString(R.string.contact_dpo_body, scope.appName, scope.contactEmail)
            binding?.emailText?.text = scope.contactEmail
            binding?.addressText?.let { addressText ->
                val profile = scope.profileLazy.value
                val address = profile?.optString("address")
                // When profileLazy yields null, profile is null and so is address. A null or an
                // empty address both fall back to the fixed placeholder text.
                addressText.text = if (address.isNullOrEmpty()) "12 Sample Street, Unit 3, Exampleville 10001" else address
            }
            binding?.nameText?.text = scope.contactName
        }
    }
}

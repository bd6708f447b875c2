package com.synerix.android.adblock.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One downloaded rule file: its name, where it was fetched from and its version. */
@Entity(tableName = "ad_rule_data")
data class AdRuleData(@PrimaryKey val name: String, val storageUrl: String, val version: Int)

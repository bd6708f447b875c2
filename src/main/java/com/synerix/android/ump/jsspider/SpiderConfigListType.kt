/*
 * Gson type token that captures List<SpiderConfig>, so that a JSON array can be parsed into typed
 * configs.
 */
package com.synerix.android.ump.jsspider

import com.google.gson.reflect.TypeToken

class SpiderConfigListType : TypeToken<List<SpiderConfig>>()

/*
 * Keeps the show error; the message also names the ad unit id and placement.
 */
package com.synerix.android.basead3.exception

import app.ads4.AdErrorInfo

class AdShowFailException(
    val error: AdErrorInfo?,
    adUnitId: String,
    placement: String,
) : Exception("$error, adUnitId=$adUnitId, placement=$placement")

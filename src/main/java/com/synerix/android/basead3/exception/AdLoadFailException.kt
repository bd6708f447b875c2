/*
 * Keeps the load error and adds the ad unit id to the message.
 */
package com.synerix.android.basead3.exception

import app.ads4.AdErrorInfo

class AdLoadFailException(val error: AdErrorInfo?, adUnitId: String?) :
    Exception("$error, adUnitId=$adUnitId")

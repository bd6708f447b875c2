/*
 * Holds a size and HTTP status and classifies them.
 */
package com.synerix.android.downloader.bean

data class VideoSizeRetryBean(val totalSize :Long,val responseCode:Int){


    fun is4XXError():Boolean{
        return responseCode>=400&&responseCode<500
    }

    fun isSuccessful():Boolean{
        // A 2xx code with size 0 still fails.
        return responseCode>=200&&responseCode<300&&totalSize>0
    }
}

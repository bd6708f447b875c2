package app.obnenex

import app.instagram.InsEmbedRequestBuilder
import app.instagram.InsPostBodyParserWithFlags
import app.net.HttpResultHelper
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import logging.Logger2

/**
 * The first no-login attempt of [task]: reads the post from its public embed page. [isPost] turns on
 * the page's HTML fallback, [isReel] the check that the video URL answers.
 */
internal class NoLoginOneTask(
    private val task: ObneNexTask,
    private val isPost: Boolean,
    private val isReel: Boolean
) : Runnable {
    override fun run() {
        Logger2.log(NoLoginOneStartLog(isPost, isReel))
        @Suppress("UNCHECKED_CAST")
        task.noLoginResult1 = HttpResultHelper.handleParse(
            InsEmbedRequestBuilder.buildEmbedRequest(task.url),
            InsPostBodyParserWithFlags(task.url, isPost, isReel)
        ) as FetchResult<InsPostData>
        task.ready1 = true
        Logger2.log(NoLoginOneCompleteLog(task))
        task.notifyIfReady()
    }
}

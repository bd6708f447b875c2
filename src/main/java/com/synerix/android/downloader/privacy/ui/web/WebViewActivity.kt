/*
 * Shows a web page in a WebView, loading the URL passed in the intent's URL extra and showing each
 * page title through a StringViewModel. Links that are not http(s), point at the Play Store or end
 * in a listed file extension are handed to another app. Downloads started by the page go to
 * DownloadStartListener. The back key walks the WebView history before closing the screen.
 */
package com.synerix.android.downloader.privacy.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.base.BaseActivity
import app.databinding.WebViewBinding
import app.state.DownloadStartListener
import app.state.StringViewModel
import com.synerix.android.downloader.privacy.R
import privacy.PrivacyManager
import java.util.Locale

class WebViewActivity : BaseActivity() {

	var binding: WebViewBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = DataBindingUtil.setContentView<WebViewBinding>(this, R.layout.activity_web_view).also {
			this.binding = it
		}
		binding?.setLifecycleOwner(this)

		binding?.apply {
			viewModel = ViewModelProvider(this@WebViewActivity).get<StringViewModel>()
		}


		binding?.webView?.apply {
			// JavaScript, DOM storage and databases are on. Pages from file URLs may not read
			// other files or other origins, and http content inside https pages is blocked.
			settings.apply {
				allowFileAccessFromFileURLs = false
				allowFileAccess = true
				allowContentAccess = true
				allowUniversalAccessFromFileURLs = false
				javaScriptEnabled = true
				databaseEnabled = true
				domStorageEnabled = true
				mediaPlaybackRequiresUserGesture = true
				useWideViewPort = false
				javaScriptCanOpenWindowsAutomatically = true
				setSupportMultipleWindows(false)
				mixedContentMode =
					WebSettings.MIXED_CONTENT_NEVER_ALLOW
			}
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

			webChromeClient = object : WebChromeClient() {
				override fun onReceivedTitle(
					view: WebView?,
					title: String?
				) {
					// A null title is shown as empty text.
					binding?.viewModel?.text?.value = title ?: ""
				}
			}
			webViewClient = object : WebViewClient() {
				override fun shouldInterceptRequest(
					view: WebView?,
					request: WebResourceRequest?
				): WebResourceResponse? {
					// Called for every resource request on a WebView background thread, before the
					// default handling, which returns null so the request loads normally.
					PrivacyManager.oneShotTrigger.consume()
					return super.shouldInterceptRequest(view, request)
				}

				override fun shouldOverrideUrlLoading(
					view: WebView?,
					request: WebResourceRequest?
				): Boolean {
					request?.url?.toString()?.let { url ->
						val lowerCasedUrl = url.lowercase(Locale.ROOT)
						val isHttpUrl =
							(lowerCasedUrl.startsWith("http:") || lowerCasedUrl.startsWith("https:"))
						val playStoreUrl = "play.google.com" in lowerCasedUrl
						val isDownload = lowerCasedUrl.endsWith(".apk")
									|| lowerCasedUrl.endsWith(".mp4")
									|| lowerCasedUrl.endsWith(".mkv")
									|| lowerCasedUrl.endsWith(".pdf")
									|| lowerCasedUrl.endsWith(".mp3")
									|| lowerCasedUrl.endsWith(".3gp")
									|| lowerCasedUrl.endsWith(".rmvb")
									|| lowerCasedUrl.endsWith(".ppt")
									|| lowerCasedUrl.endsWith(".wma")
									|| lowerCasedUrl.endsWith(".jpg")
									|| lowerCasedUrl.endsWith(".jpeg")
									|| lowerCasedUrl.endsWith(".png")
						// Non-web links, Play Store links and file links are handed to another app.
						if (!isHttpUrl || playStoreUrl || isDownload) {
							// Returning true stops the WebView from loading the link. If no app
							// takes the intent, the exception is logged and the default handling
							// lets the WebView load it instead.
							try {
								val intent = Intent(Intent.ACTION_VIEW)
								intent.data =
									Uri.parse(
										url
									)
								startActivity(intent)
								return true
							} catch (e: Exception) {
								e.printStackTrace()
							}
						}
					}
					return super.shouldOverrideUrlLoading(view, request)
				}
			}

			// Without a URL extra nothing is loaded.
			intent?.getStringExtra("URL")?.let { loadUrl(it) }
		}

		binding?.webView?.setDownloadListener(
			DownloadStartListener(
				context = this
			)
		)

		binding?.backButton?.setOnClickListener { finish() }

	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Back returns to the previous page while history exists, and closes the activity only
		// from the first page.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
					binding?.webView?.canGoBack() == true
		) {
			binding?.webView?.goBack()
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	companion object {

		const val INITIAL_STATE = 0

	}

}

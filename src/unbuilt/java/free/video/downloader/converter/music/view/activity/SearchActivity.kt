package free.video.downloader.converter.music.view.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import app.click.ClickDispatcher
import app.databinding.SearchFormBinding
import app.media3.SaveSearchRecordJob
import app.search.CleanCacheCoroutine
import app.search.QuerySuggestionCoroutine
import app.search.SearchViewModel
import app.search.ui.SearchSuggestionPopup
import app.sites.ui.AutoCompleteAdapter
import app.ui.callbacks.DropDownDismissListener
import app.ui.callbacks.SearchObserverCoroutine
import app.ui.callbacks.SearchOrDownloadClickListener
import app.ui.callbacks.SuggestionItemClickListener
import app.util3.EventAgent
import app.util3.lifecycleScope
import app.util3.ServiceHolder
import app.base.BaseActivity
import concurrency.CoroutineLauncher
import free.video.downloader.converter.music.R
import logging.AppLog
import metrics.adapters.BundleFactory
import textutil.StringUtils2
import androidx.databinding.DataBindingUtil

/**
 * 搜索输入界面：联想建议与搜索结果返回
 */

class SearchActivity : BaseActivity(), View.OnClickListener, TextWatcher,
    TextView.OnEditorActionListener {

    val viewModelLazy = ViewModelLazy(
        SearchViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras },
    )
    val viewModel: SearchViewModel
        get() = viewModelLazy.value

    lateinit var dataBinding: SearchFormBinding
    var suggestionPopup: SearchSuggestionPopup? = null
    var focusHandled = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        obtainActionBar()?.hide()
        val binding =
            DataBindingUtil.setContentView(this, R.layout.search_form) as SearchFormBinding
        val searchInput = binding.searchInput
        dataBinding = binding
        viewModel
        binding.trailingIcon.setOnClickListener(this)
        binding.leadingIcon.setOnClickListener(this)
        binding.clearIcon.setOnClickListener(this)
        searchInput.requestFocus()
        searchInput.addTextChangedListener(this)
        searchInput.setOnEditorActionListener(this)
        updateClearVisibility()

        val initialText = intent.getStringExtra(EXTRA_SEARCH_TEXT)
        if (!TextUtils.isEmpty(initialText)) {
            searchInput.setText(initialText)
            searchInput.selectAll()
        }

        searchInput.setDropDownAnchor(R.id.horizontal_layout)
        searchInput.setAdapter(AutoCompleteAdapter(viewModel))
        searchInput.onItemClickListener = SuggestionItemClickListener(binding, this)
        searchInput.setOnDismissListener(DropDownDismissListener())
        searchInput.setOnClickListener(
            SearchOrDownloadClickListener(
                0,
                binding,
                this
            )
        )
        binding.frameLayout.setOnClickListener(ClickDispatcher(this, 1))
        suggestionPopup = SearchSuggestionPopup(this)
        CoroutineLauncher.launch(
            lifecycleScope(),
            null,
            null,
            SearchObserverCoroutine(this, null),
            3
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        suggestionPopup?.let {
            it.searchActivity = null
            it.dismiss()
        }
    }

    override fun finish() {
        val searchInput: View? = dataBinding.searchInput
        if (searchInput != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchInput.windowToken, 0)
        }
        super.finish()
        overridePendingTransition(
            android.R.anim.fade_in, android.R.anim.fade_out
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clear_icon -> {
                EventAgent.logMessage("a1_4_searchbar_delete_all_tap")
                dataBinding.searchInput.setText("")
            }
            R.id.leading_icon -> {
                EventAgent.logMessage("a1_4_searchbar_home_tap")
                cancelSearch()
            }
            R.id.trailing_icon -> {
                EventAgent.logMessage("a1_4_searchbar_search_tap")
                val searchText = dataBinding.searchInput.text?.toString().orEmpty()
                performSearch(searchText)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        updateClearVisibility()
        if (s != null && !StringUtils2.isBlank(s)) {
            val keyword = s.toString()
            val searchViewModel = viewModel
            searchViewModel.keyword = keyword
            // 取消上一次未完成的查询
            searchViewModel.searchJob?.let { job ->
                if (job.isActive) {
                    job.cancel(null)
                }
                searchViewModel.searchJob = null
            }
            searchViewModel.searchJob = CoroutineLauncher.launch(
                searchViewModel.viewModelScope,
                null,
                null,
                QuerySuggestionCoroutine(null, keyword, searchViewModel),
                3
            )
        } else {
            val searchViewModel = viewModel
            AppLog.debug("SearchViewModel", "invoke cleanCache")
            searchViewModel.cache.clear()
            searchViewModel.keyword = ""
            CoroutineLauncher.launch(
                searchViewModel.viewModelScope,
                null,
                null,
                CleanCacheCoroutine(searchViewModel, null),
                3
            )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            suggestionPopup?.let { popup ->
                val anchorView: View = popup.anchorView
                if (!popup.isShowing && anchorView.windowToken != null) {
                    popup.setBackgroundDrawable(ColorDrawable(0))
                    popup.showAtLocation(anchorView, 0, 0, 0)
                }
            }
        }
    }


    fun updateClearVisibility() {
        val hasText = dataBinding.searchInput.editableText
            .isNotEmpty()
        dataBinding.leadingIcon.visibility = if (hasText) View.VISIBLE else View.INVISIBLE
    }

    override fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == 0 || actionId == 3) {
            val searchText = textView?.text?.toString().orEmpty()
            EventAgent.logMessage("a1_4_searchbar_search_keyboard_enter")
            performSearch(searchText)
        }
        return true
    }

    fun performSearch(siteUrl: String) {
        EventAgent.logEventWithBundle(
            BundleFactory.of(
                "site",
                siteUrl
            ), "a1_4_searchbar_search"
        )
        // 非网址的输入才保存为搜索记录
        if (!URLUtil.isNetworkUrl(siteUrl)) {
            CoroutineLauncher.launch(
                ServiceHolder.getService(),
                null,
                null,
                SaveSearchRecordJob(
                    siteUrl,
                    null
                ),
                3
            )
        }
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SEARCH_TEXT, siteUrl)
        setResult(-1, resultIntent)
        finish()
    }

    fun cancelSearch() {
        EventAgent.logMessage("a1_4_searchbar_cancel_search")
        val resultIntent = Intent()
        val currentText = dataBinding.searchInput.text?.toString().orEmpty()
        resultIntent.putExtra(EXTRA_SEARCH_TEXT, currentText)
        setResult(0, resultIntent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        suggestionPopup?.searchActivity = this
    }

    override fun onStop() {
        super.onStop()
        suggestionPopup?.searchActivity = null
    }


    companion object {
        const val DEFAULT_VALUE = 0

        private const val EXTRA_SEARCH_TEXT = "search_text"
    }
}

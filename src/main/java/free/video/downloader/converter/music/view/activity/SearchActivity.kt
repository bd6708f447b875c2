/*
 * Provides a search input screen that shows live suggestions and returns the chosen text to the
 * caller as an activity result. Each text change stores the keyword in SearchViewModel and starts
 * a suggestion coroutine, cancelling the previous one, or clears suggestions and starts a
 * cache-cleaning coroutine when the text is blank. A search from the trailing icon, the keyboard
 * action or a dropdown item goes through performSearch, which returns RESULT_OK with the text; the
 * leading icon returns RESULT_CANCELED with the current text. SearchSuggestionPopup is linked to
 * this activity only between onStart and onStop and is shown once the window has focus.
 */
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
import app.media3.saveSearchRecord
import app.search.CleanCacheCoroutine
import app.search.QuerySuggestionCoroutine
import app.search.SearchViewModel
import app.search.ui.SearchSuggestionPopup
import app.sites.ui.AutoCompleteAdapter
import free.video.downloader.converter.music.data.AutoCompleteItem
import app.ui.callbacks.DropDownDismissListener
import app.ui.callbacks.SearchObserverCoroutine
import app.ui.callbacks.SearchOrDownloadClickListener
import android.widget.AdapterView
import app.util3.EventAgent
import androidx.lifecycle.lifecycleScope
import app.util3.ServiceHolder
import app.base.BaseActivity
import kotlinx.coroutines.launch
import free.video.downloader.converter.music.R
import logging.AppLog
import metrics.adapters.BundleFactory
import androidx.databinding.DataBindingUtil

/**
 * 搜索输入界面：联想建议与搜索结果返回
 */

class SearchActivity : BaseActivity(), View.OnClickListener, TextWatcher,
    TextView.OnEditorActionListener {

    /**
     * Builds the lazy view model by hand with the activity's own store, factory and creation
     * extras, so it lives in this activity's ViewModelStore.
     */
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
        supportActionBar?.hide()
        val binding =
            DataBindingUtil.setContentView(this, R.layout.activity_search) as SearchFormBinding
        val searchInput = binding.searchInput
        dataBinding = binding
        // Reading the property forces the view model to be created before the adapter and
        // listeners use it.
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
            // Selecting the preset text lets the first keystroke replace it.
            searchInput.selectAll()
        }

        // The suggestion dropdown is positioned under horizontal_layout instead of under the input
        // itself.
        searchInput.setDropDownAnchor(R.id.horizontal_layout)
        searchInput.setAdapter(AutoCompleteAdapter(viewModel))
        searchInput.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            performSearch((parent.getItemAtPosition(position) as AutoCompleteItem).value)
        }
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
        lifecycleScope.launch(block = SearchObserverCoroutine(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        suggestionPopup?.let {
            // Clears the popup's reference to this activity before dismissing it so the popup no
            // longer points at a destroyed activity.
            it.searchActivity = null
            it.dismiss()
        }
    }

    override fun finish() {
        val searchInput: View? = dataBinding.searchInput
        if (searchInput != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard before finishing so it does not stay open over the previous
            // screen.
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
        // Whitespace-only text counts as blank and takes the cleanup branch.
        if (s != null && !s.isBlank()) {
            val keyword = s.toString()
            val searchViewModel = viewModel
            searchViewModel.query = keyword
            // 取消上一次未完成的查询
            searchViewModel.repository?.let { job ->
                if (job.isActive) {
                    // Cancels the older suggestion job so only the latest keyword's query is meant
                    // to keep running.
                    job.cancel(null)
                }
                // The field is cleared before the new job is assigned on the next line.
                searchViewModel.repository = null
            }
            searchViewModel.repository = searchViewModel.viewModelScope.launch {
                QuerySuggestionCoroutine(searchViewModel, keyword)()
            }
        } else {
            val searchViewModel = viewModel
            AppLog.debug("SearchViewModel", "invoke cleanCache")
            // The suggestion list is emptied at once, before the cleanup coroutine runs.
            searchViewModel.suggestions.clear()
            searchViewModel.query = ""
            searchViewModel.viewModelScope.launch {
                CleanCacheCoroutine(searchViewModel)()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            suggestionPopup?.let { popup ->
                val anchorView: View = popup.anchorView
                // A null window token means the anchor is not yet attached to a window, and
                // showing a popup then would fail; waiting for focus gives a token and the
                // isShowing check stops it being shown twice.
                if (!popup.isShowing && anchorView.windowToken != null) {
                    // ColorDrawable(0) is fully transparent, so the popup draws no background of
                    // its own.
                    popup.setBackgroundDrawable(ColorDrawable(0))
                    popup.showAtLocation(anchorView, 0, 0, 0)
                }
            }
        }
    }


    fun updateClearVisibility() {
        val hasText = dataBinding.searchInput.editableText
            .isNotEmpty()
        dataBinding.clearIcon.visibility = if (hasText) View.VISIBLE else View.INVISIBLE
    }

    override fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Action ids 0 and 3 are IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH; the method returns
        // true for every action, so the editor never handles one itself.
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
            ServiceHolder.getService().launch {
                saveSearchRecord(siteUrl)
            }
        }
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SEARCH_TEXT, siteUrl)
        // -1 is Activity.RESULT_OK; the caller reads the text from EXTRA_SEARCH_TEXT.
        setResult(-1, resultIntent)
        finish()
    }

    fun cancelSearch() {
        EventAgent.logMessage("a1_4_searchbar_cancel_search")
        val resultIntent = Intent()
        val currentText = dataBinding.searchInput.text?.toString().orEmpty()
        resultIntent.putExtra(EXTRA_SEARCH_TEXT, currentText)
        // 0 is Activity.RESULT_CANCELED, yet the current text is still returned so the caller can
        // restore it.
        setResult(0, resultIntent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The popup holds a reference to this activity only while it is started; onStop clears it
        // again.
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

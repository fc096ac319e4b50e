/*
 * Searches accounts and lists the results. initView sets searchInput, which initEvent and search()
 * both read, so initView has to run before either. A search starts from the search button, the
 * keyboard's search action, or at once when autoSearch is set. search() picks the word, writes a
 * history row and asks SearchVM, whose searchResult feeds listAdapter. The history line redraws
 * each time queryAll's LiveData emits.
 */
package com.bz.zh.ui.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.db.AppDataBase
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.lazyIntExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.EmptyWidget

/**
 * Account search. The word handed in ("keyword") is the hint, and is searched at once when
 * "autoSearch" is set; an empty entry searches the hint. Every search is kept in the search
 * history, whose latest words show under the search box.
 */
class SearchActivity : BaseAppCompatActivity<ViewBinding>({ inflater ->
    val root = inflater.inflate(R.layout.activity_search, null)
    ViewBinding { root }
}) {

    private val keyword by lazyStringExtra("keyword")
    private val gameId by lazyIntExtra("gameId")
    private val searchVM by viewModels<SearchVM>()
    private val historyDao by lazy { AppDataBase.getInstance().searchHistoryDao() }
    private val listAdapter = MainGameAccountListAdapter(ArrayList())
    // Assigned in initView; reading it earlier throws.
    private lateinit var searchInput: EditText

    override fun shouldShowToolbar(): Boolean = false

    override fun getScreenAutoTrackerVO() = ScreenAutoTrackerVO("租号玩-搜索页", "租号玩-搜索页")

    override fun initView() {
        // The search box is the shared element the home search bar opens into.
        ViewCompat.setTransitionName(findViewById<View>(R.id.ll_search)!!, "search:share:ui:element")
        searchInput = findViewById(R.id.et_search)!!
        // Because the hint is the keyword, search() falls back to this same word when the box is
        // empty.
        searchInput.hint = keyword
        findViewById<RecyclerView>(R.id.rv_search_result)!!.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = listAdapter
        }
        if (intent.getBooleanExtra("autoSearch", false)) {
            search()
        }
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_search)!!.setOnClickListener { search() }
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returning true only for the search action consumes that action; any other editor
            // action falls through to default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Shows the first ten rows in the order queryAll returns them, two spaces apart; an empty
        // history blanks the line.
        historyDao.queryAll().observe(this) { history ->
            findViewById<TextView>(R.id.tv_search_history)!!.text =
                if (history.isEmpty()) "" else "历史搜索：" + history.take(10).joinToString("  ") { it.keyword }
        }
        searchVM.searchResult.observe(this) { res ->
            if (!res.isSuccess) {
                showToastIfNotEmpty(res.message)
                return@observe
            }
            listAdapter.setList(res.data)
            // The empty view is set only when the new list is empty.
            if (listAdapter.data.isEmpty()) {
                listAdapter.setEmptyView(EmptyWidget(this).apply {
                    setEmptyInfo(R.drawable.img_data_null, getString(R.string.str_main_data_null))
                })
            }
        }
    }

    private fun search() {
        // Example: box "  " with keyword "cs" gives "cs"; box " abc " gives "abc"; an empty box
        // and an empty keyword return without searching.
        val word = searchInput.text.toString().trim().ifEmpty { keyword }
        if (word.isEmpty()) return
        // Writes the chosen word back, so a search that used the hint shows that word in the box,
        // with the cursor at its end.
        searchInput.setText(word)
        searchInput.setSelection(word.length)
        // A history row with the current time is written on every search, before the request goes
        // out.
        historyDao.insert(SearchHistoryDaoVO(word, System.currentTimeMillis(), 0))
        searchVM.search(word, gameId)
    }
}

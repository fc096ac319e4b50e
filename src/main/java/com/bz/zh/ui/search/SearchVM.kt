/*
 * Runs account searches for SearchActivity. Each call launches in viewModelScope and always asks
 * for page 1. The safeCall result, success or failure, is posted to searchResult, which the
 * activity observes.
 */
package com.bz.zh.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.IndexGameListVO
import kotlinx.coroutines.launch

class SearchVM : BaseViewModel() {

    val searchResult = MutableLiveData<ApiResponse<ArrayList<IndexGameListVO>>>()

    /** The accounts matching [keyword]; a [gameId] of 0 searches every game. */
    fun search(keyword: String, gameId: Int) {
        viewModelScope.launch {
            // The token comes from getUserToken on every call, so a later login is picked up by
            // the next search.
            val params = hashMapOf<String, Any>("token" to getUserToken(), "keyWords" to keyword, "gameId" to gameId, "page" to 1)
            searchResult.postValue(safeCall { Api.service.searchRent(params) })
        }
    }
}

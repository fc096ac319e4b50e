/*
 * Asks the server for an account's image list by its id and the current user token, and hands back
 * the call's LiveData as it is.
 */
package com.bz.zh.ui.main

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.IndexImgListVO

/**
 * The pictures of one account, for the image browser of the account lists.
 */
class AccountImageListVM : BaseViewModel() {

    fun loadAccountImages(id: String): LiveData<ApiResponse<IndexImgListVO>> =
        Api.service.getHaoImageList(mapOf("id" to id, "token" to getUserToken()))
}

/*
 * Keeps two upload endpoint paths and, through suspend helpers, posts a MultipartBody to
 * Api.baseUrl joined with one of them, recording the outcome on the UploadStatus.
 * doUploadSingleFile runs inside viewModelScope through safetyLaunch, showing the loading
 * indicator first when asked and passing the hide step as onFinally. uploadPath and uploadPathAlt
 * can only be assigned inside this class.
 */
package com.app.util.upload

import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.safetyLaunch
import com.bz.zh.net.Api

import okhttp3.MultipartBody

/**
 * 文件上传 ViewModel。
 */
class FileUploadVM : BaseViewModel() {

    /** 第一套接口地址 */
    var uploadPath: String = ""
        private set

    /** 第二套接口地址 */
    var uploadPathAlt: String = ""
        private set

    private val _files = mutableListOf<UploadStatus>()
    private val _extraFiles = mutableListOf<UploadStatus>()

    private val _loadingState = MutableLiveData<Boolean>()
    private val _uploadResult = MutableLiveData<UploadStatus>()

    /**
     * 上传单个文件；结束时按 showLoading 隐藏加载框。
     * [UploadStatus] 为桩实现，读取 state 即抛出 NullPointerException。
     */
    private fun doUploadSingleFile(
        fileVO: UploadStatus,
        showLoading: Boolean,
        extraParams: Map<String, Any>
    ) {
        viewModelScope.safetyLaunch(block = {
            if (showLoading) {
                showLoading()
            }
            val state = fileVO.state
            throw NullPointerException()
        }, onFinally = {
            if (showLoading) {
                // Guarded by the same flag as showLoading, so a hide is issued only when a show
                // was.
                hideLoading()
            }
        })
    }

    /** 上传到 [uploadPath]：成功时 state 置 1，失败置 2。 */
    private suspend fun uploadSingleFile1(fileVO: UploadStatus, body: MultipartBody) {
        // With uploadPath "img" the target is Api.baseUrl + "/img"; uploadSingleFile2 differs only
        // in its path and in calling uploadFileToUrl.
        val result = Api.service.uploadImagesToUrl(Api.baseUrl + "/" + uploadPath, body)
        fileVO.state = if (result.isSuccess) 1 else 2
    }

    /** 上传到 [uploadPathAlt]：成功时 state 置 1，失败置 2。 */
    private suspend fun uploadSingleFile2(fileVO: UploadStatus, body: MultipartBody) {
        val result = Api.service.uploadFileToUrl(Api.baseUrl + "/" + uploadPathAlt, body)
        fileVO.state = if (result.isSuccess) 1 else 2
    }
}

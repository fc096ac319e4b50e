/*
 * Returns the API service's associate-word list as is, without safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.db.SearchAssociateWordsDaoVO
import com.bz.zh.net.Api

suspend fun cacheSearchAssociateWordsResult(): ArrayList<SearchAssociateWordsDaoVO> {
    return Api.service.getAssociateWords()
}

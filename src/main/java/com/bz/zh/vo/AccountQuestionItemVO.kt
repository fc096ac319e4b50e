/*
 * Immutable pair of a question title and its answer text.
 */
package com.bz.zh.vo

data class AccountQuestionItemVO(
    val title: String,
    val answer: String
)

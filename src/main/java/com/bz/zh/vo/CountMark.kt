/*
 * Immutable holder of five integer mark counts, Java-serializable as one value.
 */
package com.bz.zh.vo

import java.io.Serializable

data class CountMark(
    //加入
    val hpMark: Int,
    //留下
    val zpMark: Int,
    //清理
    val cpMark: Int,
    val mnMark: Int,
    val rnMark: Int
): Serializable

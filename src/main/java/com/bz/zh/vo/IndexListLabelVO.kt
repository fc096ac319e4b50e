/*
 * A Serializable class with no fields, so it can be put into a Bundle.
 */
package com.bz.zh.vo

import java.io.Serializable

class IndexListLabelVO : Serializable

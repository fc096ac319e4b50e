/*
 * Declares an empty class; it carries no data and no methods.
 */
package com.bz.zh.vo

class TencentFaceVO

/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.bz.zh.vo

class RecallRecommendVO

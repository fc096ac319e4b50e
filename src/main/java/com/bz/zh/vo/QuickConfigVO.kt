/*
 * An empty class; it holds no state and defines no methods.
 */
package com.bz.zh.vo

class QuickConfigVO

/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.bz.zh.vo

class PurchaseResultVO

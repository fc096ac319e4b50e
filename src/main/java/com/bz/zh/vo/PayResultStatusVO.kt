/*
 * An empty class that declares no properties, constructor parameters or methods.
 */
package com.bz.zh.vo

class PayResultStatusVO

/*
 * Declares an empty class with no fields and no methods.
 */
package com.bz.zh.vo

class RealNameActData

/*
 * Declares an empty class; nothing is stored in it or computed by it.
 */
package com.bz.zh.vo

class RNFaceSwitchVO

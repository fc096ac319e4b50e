/*
 * An empty class; it defines no state and no behaviour.
 */
package com.bz.zh.vo

class RealNameVerifyGuideVO

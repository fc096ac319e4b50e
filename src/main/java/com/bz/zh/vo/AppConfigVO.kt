/*
 * Declares AppConfigVO, a class with no fields or behaviour.
 */
package com.bz.zh.vo

class AppConfigVO

/*
 * Declares an empty class that carries no fields and no behaviour.
 */
package com.bz.zh.vo

class QuickFaceVerifySwitchVO

/*
 * Declares an empty class with no properties, methods or supertypes.
 */
package com.bz.zh.vo

class QQWebPwdVO

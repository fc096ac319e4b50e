/*
 * Declares an empty class; it carries no data and no behaviour.
 */
package com.bz.zh.vo

class PrivacyVO

/*
 * An empty class that declares no properties, methods or supertypes.
 */
package com.bz.zh.vo

class ReChargeMoneyVO

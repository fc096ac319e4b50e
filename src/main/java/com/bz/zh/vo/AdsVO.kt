package com.bz.zh.vo

/** The app's ads; [splash] is shown on the next start's splash. */
class AdsVO(val splash: AdsDataVO? = null)

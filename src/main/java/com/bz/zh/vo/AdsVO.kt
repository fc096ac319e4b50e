package com.bz.zh.vo

/** The app's ads; [splash] is shown on the next start's splash, [ali_market_banner] on the pay sheet's Alipay marketing. */
class AdsVO(val splash: AdsDataVO? = null, val ali_market_banner: AdsDataVO? = null)

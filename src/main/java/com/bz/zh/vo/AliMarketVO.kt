package com.bz.zh.vo

class AliMarketVO

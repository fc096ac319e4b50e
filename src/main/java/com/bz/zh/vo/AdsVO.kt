package com.bz.zh.vo

class AdsVO

package com.bz.zh.vo

class ActPopVo

package com.bz.zh.vo

class RechargeCheckVO

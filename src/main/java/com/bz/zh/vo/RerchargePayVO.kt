package com.bz.zh.vo

class RerchargePayVO

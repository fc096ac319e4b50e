package com.bz.zh.vo

class OrderRefundProcessVO

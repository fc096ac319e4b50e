package com.bz.zh.vo

class OrderSelectRedVO

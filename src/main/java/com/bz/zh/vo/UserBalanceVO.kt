package com.bz.zh.vo

class UserBalanceVO

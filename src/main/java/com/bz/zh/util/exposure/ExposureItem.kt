package com.bz.zh.util.exposure

/**
 * A row that has been seen by the user.
 */
class ExposureItem<T>(val item: T)

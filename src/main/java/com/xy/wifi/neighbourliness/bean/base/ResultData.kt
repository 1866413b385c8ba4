package com.xy.wifi.neighbourliness.bean.base

/**
 * A back-end answer: its data, or the error that stopped it.
 */
sealed class ResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResultData<T>()
    /**
     * Error carries Nothing, so it fits any ResultData<T> through covariance.
     */
    data class Error(val exception: Exception) : ResultData<Nothing>()
}

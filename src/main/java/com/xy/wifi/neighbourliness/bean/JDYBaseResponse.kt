package com.xy.wifi.neighbourliness.bean

/**
 * The back end's envelope: code 200 on success, a message, the data.
 */
class JDYBaseResponse<T>(val code: Int, val message: String?, val data: T)

package com.xy.wifi.neighbourliness.bean

/**
 * A configuration answer: status 1 when configValue (JSON) is set.
 */
class JDYUpdateBean(val status: Int, val configValue: String?)

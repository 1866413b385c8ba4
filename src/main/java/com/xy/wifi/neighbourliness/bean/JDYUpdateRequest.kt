/*
 * Request body posted to api/config; every field starts null.
 */
package com.xy.wifi.neighbourliness.bean

class JDYUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/*
 * Request body posted to api/feedback by RetrofitClientJDY.
 */
package com.xy.wifi.neighbourliness.bean

class JDYFeedbackBean(val appSource: String, val content: String)

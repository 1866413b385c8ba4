/*
 * Reports an outcome: error() gives no details, while finish() passes an access token string.
 */
package com.xy.wifi.neighbourliness.ui.huoshan;

public interface BNHSCallBack {
    void error();
    void finish(String accessToken);
}

/*
 * A single callback with no arguments and no result, which implementers act on as they choose.
 */
package app.wifi.dialog

interface WifiSwitchListener {
    fun wifiSwitchOpen()
}

/*
 * Security kinds a network can have: WEP, WPA, or no password.
 */
package app.wifi.dialog

enum class WifiCipherType {
    WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NO_PASS
}

/*
 * Gson type token for List<String>, keeping the element type available at runtime.
 */
package com.xy.wifi.neighbourliness.ui.main

import com.google.gson.reflect.TypeToken

class WifiListTypeToken :TypeToken<List<String>>()

/*
 * Two helpers for network access: one checks whether the active network uses a usable transport,
 * and one wraps a suspend call so that its exceptions come back as ResultData.Error.
 */
package com.xy.wifi.neighbourliness.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.bean.base.ResultData
import kotlinx.coroutines.CancellationException

/**
 *  判断网络是否可以使用
 */
fun isInternetAvailable(): Boolean {
    // If the ConnectivityManager is missing, both branches return false through the null-safe
    // calls.
    val connectivityManager = JDYMyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // From API 23 on, only the active network's transports are checked, so a connected Wi-Fi
        // with no working internet still counts as available.
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    } else {
        // Before API 23, the deprecated activeNetworkInfo type is used, and only Wi-Fi or mobile
        // is accepted, not ethernet.
        connectivityManager?.activeNetworkInfo?.let {
            it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE
        } ?: false
    }
}



/**
 * Any Exception becomes ResultData.Error, except CancellationException, which is rethrown so a
 * cancelled coroutine stops. Errors that are not Exceptions still propagate.
 */
suspend fun<T: Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    // A ResultData that call returns, including its own Error, passes through unchanged.
    return try{
        call()
    }catch (e: CancellationException){
        throw e
    }catch (e: Exception){
        ResultData.Error(e)
    }
}

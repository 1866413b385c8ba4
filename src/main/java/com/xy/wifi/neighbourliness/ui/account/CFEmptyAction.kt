/*
 * A single shared callback object whose invoke does nothing.
 */
package com.xy.wifi.neighbourliness.ui.account

/**
 *    desc   :记账页面初始化时使用的空回调
 */
object CFEmptyAction : () -> Unit {

    override fun invoke() {
    }

}

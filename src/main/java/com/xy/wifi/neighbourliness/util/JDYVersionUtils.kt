/*
 * Compares two dotted version strings segment by segment to decide whether the network version is
 * newer than the local one.
 */
package com.xy.wifi.neighbourliness.util

class JDYVersionUtils {

    companion object{
        /**
         * Only the network version's segments are walked. Local 1.2 vs net 1.2.1 returns true at
         * the third segment, and local 1.3 vs net 1.2.9 returns false at the second. Extra local
         * segments are ignored, so 1.2.1 vs 1.2 gives false. A null argument returns false, and a
         * non-numeric segment makes Integer.valueOf throw NumberFormatException.
         */
        fun isUpdata(localVersion: String?, netVersion: String?): Boolean {
            if(localVersion != null && netVersion != null){
                val localVersions = localVersion.split("\\.".toRegex())
                    .toTypedArray()
                val netVersions = netVersion.split("\\.".toRegex())
                    .toTypedArray()
                for (index in netVersions.indices) {
                    // 本地版本缺少的位按0处理
                    val localNum = if (index < localVersions.size) Integer.valueOf(localVersions[index]) else 0
                    val netNum = Integer.valueOf(netVersions[index])
                    // 网络版本大于本地版本时需要更新
                    if (netNum > localNum) {
                        return true
                    } else if (netNum < localNum) {
     return false
                    }
                }
            }

            return false
        }
    }


}

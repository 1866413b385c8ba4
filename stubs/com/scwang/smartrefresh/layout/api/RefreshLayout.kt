// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishRefresh()
}

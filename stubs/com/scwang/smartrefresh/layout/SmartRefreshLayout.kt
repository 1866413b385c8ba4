// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: pull to
// refresh through androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        // Never calls onLoadMore, unlike SmartRefreshLayout's pull-up.
        setOnRefreshListener { listener.onRefresh(this) }
    }

    override fun finishRefresh() {
        isRefreshing = false
    }
}

/*
 * Adds page bookkeeping to SmartRefreshLayout, with one listener serving both gestures. The caller
 * fetches page pageIndex, sets pageCount and calls loadSuccess, which closes both indicators and
 * decides whether more pages may load. Before attaching, it supplies plain text header and footer
 * when none was set and wraps the content in its own wrapper.
 */
package com.zaldalor.mylibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.wrapper.RefreshContentWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.zaldalor.mylibrary.util.dp

/**
 * Paged refresh layout: [pageIndex] (1-based) is the page to request, [pageCount] how many pages are
 * known to exist (the caller raises it); load-more stays on only while pageIndex < pageCount.
 */
class XSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SmartRefreshLayout(context, attrs) {
    var pageIndex = 1
    var pageCount = 0
    val isRefresh get() = pageIndex == 1
    private var listener: (() -> Unit)? = null

    /** Refresh asks for page 1 again, load-more for the next page; both then call [listener]. */
    fun setOnRefreshLoadMoreListener(listener: () -> Unit) {
        this.listener = listener
        setOnRefreshListener { onRefresh() }
        // pageIndex is raised before the callback, so the listener already sees the page to fetch:
        // 1 becomes 2.
        setOnLoadMoreListener { pageIndex++; listener() }
    }

    fun onRefresh() {
        pageIndex = 1
        // With pageCount at zero, a loadSuccess that follows without a raised count turns
        // load-more off, since 1 < 0 fails.
        pageCount = 0
        listener?.invoke()
    }

    @Suppress("UNUSED_PARAMETER")
    fun loadSuccess(adapter: RecyclerView.Adapter<*>?) {
        finishRefresh()
        finishLoadMore()
        // pageIndex 2 with pageCount 3 keeps load-more on; on page 3 it turns off.
        setEnableLoadMore(pageIndex < pageCount)
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(0xFF666666.toInt())
        setPadding(0, dp(12f), 0, dp(12f))
    }

    /** The kernel's own content wrapper probes for material's AppBarLayout (not shipped), which fails on the JVM. */
    private class Content(view: View) : RefreshContentWrapper(view) {
        override fun findScrollableView(content: View, kernel: RefreshKernel?) {
            // If no scrollable child is found, the content view itself is used as the scrolling
            // target.
            mScrollableView = findScrollableViewInternal(content, true) ?: content
        }
    }

    override fun onAttachedToWindow() {
        if (refreshHeader == null) setRefreshHeader(RefreshHeaderWrapper(label("正在刷新…")))
        if (refreshFooter == null) setRefreshFooter(RefreshFooterWrapper(label("正在加载…")))
        // When there is no content yet, the first child that is neither the header view nor the
        // footer view becomes the content.
        val content = mRefreshContent?.view
            ?: (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== refreshHeader?.view && it !== refreshFooter?.view }
        // The !is check avoids wrapping again when the view is attached a second time.
        if (content != null && mRefreshContent !is Content) mRefreshContent = Content(content)
        super.onAttachedToWindow()
    }
}

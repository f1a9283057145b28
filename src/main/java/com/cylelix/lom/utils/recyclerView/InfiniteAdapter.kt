package com.cylelix.lom.utils.recyclerView

import androidx.recyclerview.widget.RecyclerView

/** An adapter that asks its listener for more rows when its last row shows. */
abstract class InfiniteAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var shouldLoadMore = false
    private var isLoading = false

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    fun setShouldLoadMore(shouldLoadMore: Boolean) {
        this.shouldLoadMore = shouldLoadMore
    }

    /** count rows were added from start; from 0 the whole list is new. */
    fun moreDataLoaded(start: Int, count: Int) {
        isLoading = false
        if (start == 0) notifyDataSetChanged() else if (count > 0) notifyItemRangeInserted(start, count)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindRow(holder, position)
        if (position == itemCount - 1 && shouldLoadMore && !isLoading) {
            isLoading = true
            onLoadMoreListener?.onLoadMore()
        }
    }

    abstract fun onBindRow(holder: VH, position: Int)
}

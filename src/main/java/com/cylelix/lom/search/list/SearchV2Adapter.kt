/*
 * Lists search results as plain title rows built in code, on top of InfiniteAdapter, which calls
 * onBindRow and asks for more rows at the end. setResultData swaps in a new list and selection
 * handler without notifying the view, so the caller must then report the change, for instance
 * through moreDataLoaded. A tap on a row passes its result to the handler when there is one.
 */
package com.cylelix.lom.search.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylelix.lom.addOnCoaching.messagelist.recommendations.handlers.AOCRecommendationSelectionHandler
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.extensions.style
import com.cylelix.lom.search.learningObject.SearchPageResponse
import com.cylelix.lom.utils.recyclerView.InfiniteAdapter

/** A row a result, showing its title; with a selection handler a tap hands the result to it. */
class SearchV2Adapter : InfiniteAdapter<SearchV2Adapter.ViewHolder>() {

    class ViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    private var results: List<SearchPageResponse.LearningObject> = emptyList()
    private var selectionHandler: AOCRecommendationSelectionHandler? = null

    fun setResultData(type: SearchType, results: List<SearchPageResponse.LearningObject>?, query: String,
                      selectionHandler: AOCRecommendationSelectionHandler?) {
        // A null list empties the adapter instead of failing.
        this.results = results ?: emptyList()
        this.selectionHandler = selectionHandler
    }

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val titleView = TextView(parent.context)
        titleView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView.setPadding(32, 32, 32, 32)
        titleView.style("search.result.title.text")
        return ViewHolder(titleView)
    }

    override fun onBindRow(holder: ViewHolder, position: Int) {
        val result = results[position]
        holder.titleView.text = result.title
        // The lambda reads selectionHandler when the tap happens, so a handler set later also
        // applies to rows already bound.
        holder.titleView.setOnClickListener { selectionHandler?.recommendationSelected(result) }
    }
}

package com.cylelix.lom.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.search.learningObject.SearchPageResponse
import com.cylelix.lom.wsTom.WebService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The results of the current query, page by page. */
class SearchViewModel : ViewModel() {

    var searchType = SearchType.TRAININGS
    val searchResults = MutableLiveData<List<SearchPageResponse.LearningObject>>(emptyList())
    /** How many results the list was handed. */
    var currentSize = 0
    var hasStarted = false
    var hasMoreData = false
    private var query = ""
    private var pagesLoaded = 0

    fun reset() {
        searchResults.value = emptyList()
        currentSize = 0
        hasStarted = false
        hasMoreData = false
        pagesLoaded = 0
    }

    fun setQuery(query: String) {
        this.query = query
        hasStarted = true
    }

    /** The next page of query in type's section. */
    fun networkSearchObservable(query: String, type: SearchType) =
        nextPage("search", mapOf("query" to query, "type" to type.value))

    /** The next page of query among the add-on coaching recommendations. */
    fun networkSearchAOCObservable(query: String) = nextPage("aoc/recommendations/search", mapOf("query" to query))

    /** Fetches in the background; on the main thread, appends the page if its query is still the current one. */
    private fun nextPage(path: String, parameters: Map<String, String>): Observable<SearchPageResponse> {
        val page = pagesLoaded
        return Observable.fromCallable { SearchPageResponse(WebService.get(path, parameters + ("page" to page.toString()))) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                if (parameters["query"] == query && page == pagesLoaded) {
                    pagesLoaded++
                    searchResults.value = searchResults.value!! + response.results
                    hasMoreData = response.hasMore
                }
            }
    }
}

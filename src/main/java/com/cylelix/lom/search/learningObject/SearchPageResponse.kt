package com.cylelix.lom.search.learningObject

import org.json.JSONObject

/** One page of search results, and whether the service has more. */
class SearchPageResponse(json: JSONObject) {

    class LearningObject(val uid: String, val title: String)

    val results: List<LearningObject> = json.getJSONArray("results").let { results ->
        (0 until results.length()).map { results.getJSONObject(it) }
            .map { LearningObject(it.getString("uid"), it.getString("title")) }
    }
    val hasMore: Boolean = json.getBoolean("hasMore")
}

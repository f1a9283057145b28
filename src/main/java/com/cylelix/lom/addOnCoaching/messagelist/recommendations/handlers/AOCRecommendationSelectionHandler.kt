package com.cylelix.lom.addOnCoaching.messagelist.recommendations.handlers

import com.cylelix.lom.search.learningObject.SearchPageResponse

/** Takes the recommendation the user picked in the search. */
interface AOCRecommendationSelectionHandler {
    fun recommendationSelected(learningObject: SearchPageResponse.LearningObject)
}

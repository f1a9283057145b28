/*
 * Names recommendation algorithms by their string identifiers and gives each a localizable key for
 * its source message; fromString resolves an identifier, passing UNKNOWN as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class RecommendationAlgorithmType(val value: String, val localizableKey: String) {
    /**
     * Only UNKNOWN has an empty localizableKey; every other constant's key starts with
     * recommendation.sourceMessage.
     */
    UNKNOWN("unknown", ""),
    SKILL_ASSESSMENT("skillAssessment", "recommendation.sourceMessage.skillsAssessment"),
    ALSO_DID("learnersWhoDidYourTrainingsAlsoDid", "recommendation.sourceMessage.learnersWhoDidYourTrainingsAlsoDid"),
    MOST_POPULAR_TRAININGS("mostPopularTrainings", "recommendation.sourceMessage.mostPopularTrainings"),
    RECOMMENDATION_QUIZ("recommendationQuiz", "recommendation.sourceMessage.recommendationQuiz");

    companion object {
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): RecommendationAlgorithmType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, UNKNOWN)
    }
}

/*
 * Maps recommendation source strings to enum constants by looking each string up in a map keyed by
 * value, with UNKNOWN passed as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils.getOrDefault

enum class RecommendationSourceType(val value: String) {
    UNKNOWN("unknown"),
    ACTIVITY("activity"),
    CURIOSITY("curiosity");

    companion object {
        private val stringTypeMap = values().associateBy(RecommendationSourceType::value)

        @JvmStatic
        fun fromString(stringValue: String?): RecommendationSourceType =
            getOrDefault(stringTypeMap, stringValue, UNKNOWN)
    }
}

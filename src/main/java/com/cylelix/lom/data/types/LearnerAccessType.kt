/*
 * Pairs each learner access level with an integer code and a string code, and resolves either code
 * back to a constant, passing VISIBLE as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class LearnerAccessType(val intValue: Int, val value: String) {
    VISIBLE(0, "visible"),
    DOWNLOADABLE(1, "downloadable");
    companion object {
        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): LearnerAccessType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, VISIBLE)

        /**
         * Only codes 0 and 1 are map keys; any other integer goes to getOrDefault with VISIBLE as
         * the default.
         */
        @JvmStatic
        fun fromInteger(integerValue: Int): LearnerAccessType = CollectionUtils.getOrDefault(intTypeMap, integerValue, VISIBLE)
    }
}

/*
 * Maps home section identifiers, given as a string or an integer code, to enum constants, passing
 * UNKNOWN (code -1) as the default to both lookups.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class HomeSectionType(val value: String, val intValue: Int) {
    UNKNOWN("unknown", -1),
    TRAININGS("trainings", 0),
    CATEGORIES("categories", 1),
    UTILS("utils", 2),
    DEBUG("debug", 3);

    companion object {
        /**
         * Keyed by intValue; associateBy keeps the last constant for a repeated key, so codes must
         * stay unique.
         */
        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): HomeSectionType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, UNKNOWN)

        @JvmStatic
        fun fromInteger(integerValue: Int): HomeSectionType = CollectionUtils.getOrDefault(intTypeMap, integerValue, UNKNOWN)
    }
}

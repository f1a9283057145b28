/*
 * Maps tip kinds to a string key and an integer code, and resolves either form back to an enum
 * entry through lookup maps built once from values().
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class TipType(val value: String, val intValue: Int) {
    DEFAULT("default", 0),
    AUTHOR("author", 1);

    companion object {
        // Unknown values fall back to DEFAULT
        @JvmStatic
        fun fromInteger(integerValue: Int): TipType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, DEFAULT)
        }

        @JvmStatic
        fun fromString(stringValue: String?): TipType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, DEFAULT)
        }

        /**
         * Keyed by intValue; codes 0 and 1 are the only keys.
         */
        private val intTypeMap = values().associateBy {
            it.intValue }
        private var stringTypeMap = values().associateBy {
                it.value }
    }
}

/*
 * Converts a card quiz layout code, given as a string or an integer, into its entry. Any null or
 * unmatched value falls back to LINES.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class CardQuizLayoutType(val value: String, val intValue: Int) {
    LINES("lines", 0),
    SLIDER("slider", 1);

    companion object {

        /**
         * entries refers to this enum's own values, since the map is built inside its companion
         * object.
         */
        private val intTypeMap = entries.associateBy { it.intValue }
        private val stringTypeMap = entries.associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): CardQuizLayoutType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, LINES)
        }

        /**
         * For example, 1 gives SLIDER, and any code other than 0 or 1 gives LINES.
         */
        @JvmStatic
        fun fromInteger(integerValue: Int): CardQuizLayoutType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, LINES)
        }
    }
}

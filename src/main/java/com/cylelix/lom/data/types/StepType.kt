/*
 * Names the two kinds of step and maps their string and integer codes back to constants, with
 * STANDARD as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils.getOrDefault

enum class StepType(val value: String, val intValue: Int) {
    STANDARD("standard", 0),
    EXERCISE("exercise", 1);

    companion object {
        private val stringTypeMap = values().associateBy(StepType::value)
        private val intTypeMap = values().associateBy(StepType::intValue)

        @JvmStatic
        fun fromString(stringValue: String?): StepType =
            getOrDefault(stringTypeMap, stringValue, STANDARD)

        /**
         * Example: 1 resolves to EXERCISE; any code other than 0 or 1 is missing from the map,
         * leaving STANDARD as the default passed in.
         */
        @JvmStatic
        fun fromInteger(integerValue: Int): StepType =
            getOrDefault(intTypeMap, integerValue, STANDARD)
    }
}

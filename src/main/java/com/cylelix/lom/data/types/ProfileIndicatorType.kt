/*
 * Maps profile indicator names in their camelCase string form to constants, passing UNKNOWN as the
 * default; keys are compared exactly, so "completedtrainings" does not match COMPLETED_TRAININGS.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class ProfileIndicatorType(val value: String) {
    UNKNOWN("unknown"),
    TIME("time"),
    STUDIOUSNESS("studiousness"),
    COMPLETED_TRAININGS("completedTrainings"),
    TOTAL_POINTS("totalPoints"),
    TOTAL_PROGRESS("totalProgress"),
    METADATA("metadata");

    companion object {
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): ProfileIndicatorType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, UNKNOWN)
    }
}

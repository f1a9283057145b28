/*
 * Resolves a quiz mode name to DUEL or SOLO, passing DUEL as the default for the single string
 * lookup.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class QuizModeType(val value: String) {
    DUEL("duel"),
    SOLO("solo");

    companion object {
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): QuizModeType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, DUEL)
    }
}

/*
 * Resolves a profile indicator format name to INT or STRING, passing STRING as the default for the
 * lookup.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class ProfileIndicatorFormatType(val value: String) {
    INT("int"),
    STRING("string");

    companion object {
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): ProfileIndicatorFormatType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, STRING)
    }
}

/*
 * Describes training kinds with a string key, an integer code and an entity name, and resolves
 * stored strings or codes back to an entry through maps built from values().
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class TrainingType (val value: String, val intValue: Int, val entityName: String) {
    /**
     * Also passed as the default to each getOrDefault lookup below.
     */
    DEFAULT("coaching",0,"Training"),
    WEB_CONTENT("webContent",1,"TrainingWebContent");

    companion object {
        @JvmStatic
        fun fromInteger(integerValue: Int): TrainingType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, DEFAULT)
        }

        @JvmStatic
        fun fromString(stringValue: String?): TrainingType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, DEFAULT)
        }

        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }
    }
}

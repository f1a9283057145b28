/*
 * Converts a stored integer code into an update state: the code is looked up against each entry's
 * intValue, with DEFAULT as the fallback.
 */
package com.cylelix.lom.data.dataUpdate

import com.cylelix.framework.utils.CollectionUtils

enum class UpdateStatus constructor(val intValue: Int) {
    DEFAULT(0),
    NEW(1),
    UPDATED(2)
    ;

    companion object {

        /**
         * Built once from the entries. associateBy keeps the last entry for a repeated key, so
         * intValue codes must stay unique.
         */
        private val intTypeMap = UpdateStatus.entries.associateBy { it.intValue }

        @JvmStatic
        fun fromInteger(integerValue: Int): UpdateStatus {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, DEFAULT)
        }

    }

}

/*
 * Orders the stages of a training update by integer code, from DOWNLOADING at 0 to COMPLETION at
 * 3, and turns a stored code back into a stage.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class TrainingUpdateStatus(val value: Int) {
    DOWNLOADING(0),
    UPDATING_ASSETS(1),
    UPDATING_DATABASE(2),
    COMPLETION(3);

    companion object {
        // Unknown values fall back to DOWNLOADING
        @JvmStatic
        fun fromInteger(intValue: Int): TrainingUpdateStatus {
            return CollectionUtils.getOrDefault(intTypeMap, intValue, DOWNLOADING)
        }

        private var intTypeMap = values().associateBy { it.value }
    }
}

/*
 * Names video introduction logo placements and resolves a stored string to one.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class VideoIntroductionLogoType(var value: String) {
    TOP("top"),
    CENTERED("centered"),
    ANIMATED("animated");

    companion object {
        // Unknown values fall back to TOP
        @JvmStatic
        fun fromString(stringValue: String?): VideoIntroductionLogoType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, TOP)
        }

        /**
         * Built once from each value at companion initialization, so reassigning an entry's value
         * later does not change lookups.
         */
        private var stringTypeMap = values().associateBy { it.value }
    }
}

/*
 * Converts a banner alignment string into its entry. A null value, or one matching no entry, falls
 * back to ALIGNMENT_LEFT through the string map.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class BannerType constructor(val value: String) {
    ALIGNMENT_LEFT("left"),
    ALIGNMENT_CENTER("center"),
    ALIGNMENT_RIGHT("right"),
    ALIGNMENT_FULL_SPAN("fullspan");

    companion object {

        private val stringTypeMap = BannerType.entries.associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): BannerType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, ALIGNMENT_LEFT)
        }

    }
}

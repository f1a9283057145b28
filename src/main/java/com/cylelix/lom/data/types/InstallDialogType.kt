/*
 * Converts install dialog kinds between enum constants and their integer or string codes, and both
 * converters pass DOWNLOAD as the default value.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class InstallDialogType(val intValue: Int, val value: String) {
    DOWNLOAD(0, "download"),
    UPDATE(1, "update"),
    MEDIAS(2, "medias");

    companion object {
        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }

        /**
         * String keys match exactly, so "Update" is not the same key as "update".
         */
        @JvmStatic
        fun fromString(stringValue: String?): InstallDialogType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, DOWNLOAD)

        @JvmStatic
        fun fromInteger(integerValue: Int): InstallDialogType = CollectionUtils.getOrDefault(intTypeMap, integerValue, DOWNLOAD)
    }
}

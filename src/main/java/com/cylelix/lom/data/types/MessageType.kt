/*
 * Translates message kinds between constants and their integer or string codes, where several
 * strings differ from the constant names, such as LINK for "weblink" and LONG_MESSAGE for
 * "longtext".
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class MessageType(val intValue: Int, val value: String) {
    TRAINING(0, "training"),
    LINK(1, "weblink"),
    LONG_MESSAGE(2, "longtext"),
    PUSH(3, "push"),
    QUIZ_DUEL(4, "quizduel"),
    VIDEO(5, "video"),
    IMAGE(6, "image");

    companion object {
        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }

        /**
         * PUSH, rather than the first constant, is the default passed to both lookups.
         */
        @JvmStatic
        fun fromString(stringValue: String?): MessageType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, PUSH)

        @JvmStatic
        fun fromInteger(integerValue: Int): MessageType = CollectionUtils.getOrDefault(intTypeMap, integerValue, PUSH)
    }
}

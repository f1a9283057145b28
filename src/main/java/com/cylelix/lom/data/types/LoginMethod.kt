/*
 * Resolves login method names to constants through one string-keyed map, passing NONE as the
 * default; this enum has no integer code and no fromInteger.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class LoginMethod(val value: String) {
    NONE("none"),
    LOGIN("login"),
    SCORM("scorm"),
    WEB("web"),
    SAML("saml"),
    WECHAT("wechat"),
    REMOTE("remote");

    companion object {
        private var stringTypeMap = values().associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): LoginMethod = CollectionUtils.getOrDefault(stringTypeMap, stringValue, NONE)
    }
}

/*
 * Reads a training's uid and language from its stored record, and looks a training up by uid.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.realm.RealmManager
import org.json.JSONObject

class Training(private val record: JSONObject) {

    val uid: String get() = record.getString("uid")
    val language: String get() = record.optString("language")
    /** True when the training's language is written right to left. */
    val isCurrentLanguageIsRTL: Boolean get() = language in RTL_LANGUAGES

    companion object {
        /**
         * Codes are matched exactly, so a regional code such as "ar-EG" does not count as right to
         * left.
         */
        private val RTL_LANGUAGES = setOf("ar", "fa", "he", "ur")

        @JvmStatic
        fun trainingForUid(uid: String) = Training(RealmManager.defaultRealm.where("Training", "uid", uid).first())
    }
}

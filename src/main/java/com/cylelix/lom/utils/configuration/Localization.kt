package com.cylelix.lom.utils.configuration

/** The texts of localization.json: one object of key to text for each language code. */
object Localization {
    private const val DEFAULT_LANGUAGE = "en"
    private val texts by lazy { jsonAsset("localization.json") }

    fun textForKey(key: String, languageCode: String): String {
        val language = texts.optJSONObject(languageCode) ?: texts.getJSONObject(DEFAULT_LANGUAGE)
        return language.optString(key).ifEmpty { key }
    }
}

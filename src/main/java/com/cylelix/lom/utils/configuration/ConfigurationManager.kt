/*
 * Parses configuration.json once, on the first get, into typed settings. The score and challenge
 * parts are optional objects, and the challenge values are kept untyped, exactly as read.
 */
package com.cylelix.lom.utils.configuration

import org.json.JSONObject

/** The settings of configuration.json. */
class ConfigurationManager private constructor(json: JSONObject) {

    /**
     * A missing key reads as false.
     */
    val customHomePageEnabled: Boolean = json.optBoolean("customHomePageEnabled")
    val score: Score? = json.optJSONObject("score")?.let { Score(it) }
    /** Which search sections are enabled, by name ("trainings", "articles", ...). */
    val searchSections: JSONObject = json.getJSONObject("searchSections")
    /** The web service every request goes to. */
    val webServiceBaseUrl: String = json.getString("webServiceBaseUrl")

    class Score(json: JSONObject) {
        val challenge: Challenge? = json.optJSONObject("challenge")?.let { Challenge(it) }
    }

    class Challenge(json: JSONObject) {
        val range: Any? = json.opt("range")
        val perfectMultiple: Any? = json.opt("perfectMultiple")
        val firstTimeMultiple: Any? = json.opt("firstTimeMultiple")
    }

    companion object {
        /**
         * A missing searchSections or webServiceBaseUrl makes the constructor throw inside lazy,
         * so that get call fails.
         */
        private val instance by lazy { ConfigurationManager(jsonAsset("configuration.json")) }

        @JvmStatic
        fun get(): ConfigurationManager = instance
    }
}

package com.cylelix.lom.utils.configuration

import android.graphics.Color
import com.cylelix.lom.data.model.impl.Sequence
import org.json.JSONObject

/**
 * The values of style.json. A key holds a colour ("#RRGGBB"), a size, a font file name, or a text
 * style object with its color, size and font.
 */
class StyleManager private constructor(private val style: JSONObject) {

    private fun valueForKey(key: String, field: String): Any? =
        style.optJSONObject(key)?.opt(field) ?: style.opt(key)

    fun colorForKey(key: String): Int = Color.parseColor(valueForKey(key, "color") as String)

    fun fontSizeForKey(key: String): Float = (valueForKey(key, "size") as Number).toFloat()

    fun typefaceFileNameForKey(key: String): String? = valueForKey(key, "font") as? String

    companion object {
        private val instance by lazy { StyleManager(jsonAsset("style.json")) }

        @JvmStatic
        fun sharedInstance(): StyleManager = instance

        /** Sequences use the app's style. */
        @JvmStatic
        fun styleManagerForSequence(sequence: Sequence): StyleManager = instance
    }
}

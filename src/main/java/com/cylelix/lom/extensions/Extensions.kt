package com.cylelix.lom.extensions

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cylelix.framework.utils.UIUtils
import com.cylelix.lom.utils.configuration.Localization
import com.cylelix.lom.utils.configuration.StyleManager
import com.google.android.material.button.MaterialButton
import java.util.Locale

/** The text of this key in the device's language. */
fun String.localized(): String = localized(Locale.getDefault().language)

/** The text of this key in languageCode, else in the default language, else the key itself. */
fun String.localized(languageCode: String): String = Localization.textForKey(this, languageCode)

fun String.upperCased(): String = uppercase(Locale.getDefault())

/** Applies the colour and size of a text style key. */
fun TextView.style(key: String) {
    val styleManager = StyleManager.sharedInstance()
    setTextColor(styleManager.colorForKey(key))
    setTextSize(TypedValue.COMPLEX_UNIT_SP, styleManager.fontSizeForKey(key))
}

/** Applies a text style key and its "<key>.background" colour, with title as the text. */
fun MaterialButton.styleMaterial(key: String, title: String) {
    text = title
    style(key)
    backgroundTintList = ColorStateList.valueOf(StyleManager.sharedInstance().colorForKey("$key.background"))
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

fun EditText.dismissKeyboard() {
    UIUtils.hideSoftKeyboard(this)
}

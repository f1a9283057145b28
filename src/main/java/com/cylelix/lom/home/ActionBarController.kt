/*
 * Drives the bar view's left button, logo and title, each found by id inside that view. The title
 * and the logo take turns: setTitleAndHideLogo shows a styled title in place of the logo, and
 * showLogo reverses it. The background starts with the style's navbar.background colour, can
 * switch to white, and goes back through resetBackgroundColor.
 */
package com.cylelix.lom.home

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cylelix.lom.R
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.style
import com.cylelix.lom.extensions.visible
import com.cylelix.lom.utils.configuration.StyleManager

/** The app's own action bar: a left button, the logo, or a title in its place. */
class ActionBarController(private val bar: View, private val onLeftButton: (LeftButtonMode) -> Unit) {

    enum class LeftButtonMode { HOME, BACK, HIDDEN }

    private val leftButton = bar.findViewById<Button>(R.id.actionBarLeftButton)
    private val logo = bar.findViewById<View>(R.id.actionBarLogo)
    private val title = bar.findViewById<TextView>(R.id.actionBarTitle)

    init {
        resetBackgroundColor()
    }

    fun setLeftButtonMode(mode: LeftButtonMode) {
        if (mode == LeftButtonMode.HIDDEN) {
            leftButton.gone()
            return
        }
        leftButton.visible()
        leftButton.text = (if (mode == LeftButtonMode.HOME) "globals.home" else "globals.back").localized()
        // The listener captures mode, so each call replaces the previous listener and the callback
        // learns whether HOME or BACK was tapped.
        leftButton.setOnClickListener { onLeftButton(mode) }
    }

    fun setTitleAndHideLogo(text: String, styleKey: String) {
        title.text = text
        title.style(styleKey)
        title.visible()
        logo.gone()
    }

    fun showLogo() {
        title.gone()
        logo.visible()
    }

    fun changeBackgroundColorToWhite() {
        bar.setBackgroundColor(Color.WHITE)
    }

    fun resetBackgroundColor() {
        bar.setBackgroundColor(StyleManager.sharedInstance().colorForKey("navbar.background"))
    }
}

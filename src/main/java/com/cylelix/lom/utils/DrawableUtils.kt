/*
 * Static helpers that build a two-state colour list from style keys, two-colour gradients and
 * solid rectangles, and that tint a Lottie animation.
 */
package com.cylelix.lom.utils

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.cylelix.lom.utils.configuration.StyleManager

object DrawableUtils {

    @JvmStatic
    fun getEnabledDisabledColors(styleManager: StyleManager, enabledKey: String, disabledKey: String) = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(styleManager.colorForKey(enabledKey), styleManager.colorForKey(disabledKey))
    )

    @JvmStatic
    fun getGradientDrawable(startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation) =
        GradientDrawable(orientation, intArrayOf(startColor, endColor))

    /** Paints every layer of the animation in color. */
    @JvmStatic
    fun tintLottie(view: LottieAnimationView, color: Int) {
        // The "**" key path matches layers at any depth, and the callback puts one colour filter
        // on each of them.
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(SimpleColorFilter(color)))
    }

    @JvmStatic
    fun getRectangularDrawable(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
    }
}

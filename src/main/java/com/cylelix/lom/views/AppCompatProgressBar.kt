/*
 * A ProgressBar fixed to the platform's horizontal style, whose two setters tint the track and the
 * filled part, each with one colour for every state.
 */
package com.cylelix.lom.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar painted in two colours. */
class AppCompatProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setProgressBackgroundColor(color: Int) {
        progressBackgroundTintList = ColorStateList.valueOf(color)
    }

    fun setProgressColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }
}

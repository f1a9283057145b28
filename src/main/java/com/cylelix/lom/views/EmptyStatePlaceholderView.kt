/*
 * A vertical, horizontally centred stack of an image and a styled caption; configure shows only
 * the parts it is given.
 */
package com.cylelix.lom.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.extensions.style

/** An image and a caption, each shown only when given. */
class EmptyStatePlaceholderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val imageView = ImageView(context)
    val captionView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(imageView)
        addView(captionView)
        captionView.gravity = Gravity.CENTER
        captionView.style("search.noData.caption.text")
    }

    fun configure(image: Int? = null, caption: String? = null) {
        // A null image keeps the previous drawable but hides it, so configure() with no arguments
        // hides both views.
        image?.let { imageView.setImageResource(it) }
        imageView.visibility = if (image == null) View.GONE else View.VISIBLE
        captionView.text = caption
        captionView.visibility = if (caption == null) View.GONE else View.VISIBLE
    }
}

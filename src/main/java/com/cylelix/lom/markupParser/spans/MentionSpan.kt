package com.cylelix.lom.markupParser.spans

import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.cylelix.lom.comments.utils.InputMentionsManager
import com.cylelix.lom.utils.configuration.StyleManager

/** The name of a mentioned user, drawn highlighted while selected. */
class MentionSpan(val user: InputMentionsManager.MentionUser) : CharacterStyle() {

    var isSelected = false

    override fun updateDrawState(paint: TextPaint) {
        val styleManager = StyleManager.sharedInstance()
        paint.color = styleManager.colorForKey("comments.mention.text")
        paint.bgColor = if (isSelected) styleManager.colorForKey("comments.mention.selected.background") else 0
    }

    companion object {
        /** Sets the span again so that the text is redrawn with its selected state. */
        @JvmStatic
        fun updateSpan(span: MentionSpan, editable: Editable) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if (start < 0) return
            editable.removeSpan(span)
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

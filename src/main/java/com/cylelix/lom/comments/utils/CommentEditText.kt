/*
 * Keeps the cursor and selection of this comment field from landing partway inside a mention span.
 * A collapsed cursor strictly inside a mention jumps to the mention's end. A range selection whose
 * edge falls inside a mention is widened to cover it, and the covered mentions are flagged as
 * selected. Mentions the selection or cursor has left lose that flag. MentionTextWatcher reads the
 * flag to decide whether a backspace removes a whole mention.
 */
package com.cylelix.lom.comments.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.cylelix.lom.markupParser.spans.MentionSpan

class CommentEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {

        if (selStart == selEnd) {
            // When onCursorChanged returns true it has already moved the cursor to a mention's
            // end, so the old position is not passed on.
            if (!onCursorChanged(selStart)) super.onSelectionChanged(selStart, selEnd)
        } else {
            updateSelectionIfRequired(selStart, selEnd)
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    private fun updateSelectionIfRequired(selStart: Int, selEnd: Int) {
        var start = selStart
        var end = selEnd
        // Sorting by start makes first() and last() the outermost mentions touching the
        // selection's two edges.
        val mentionSpans = text.getSpans(start, end, MentionSpan::class.java).toList()
            .sortedBy { text.getSpanStart(it) }
        var selectionChanged = false

        val allMentionSpans = text.getSpans(0, text.length, MentionSpan::class.java).toList()
        // Mentions outside the new selection are unflagged, so the flag marks only mentions that
        // are currently covered.
        val nonSelectionSpans = allMentionSpans.filter { !mentionSpans.contains(it) }
        nonSelectionSpans.forEach {
            it.isSelected = false
            MentionSpan.updateSpan(it, editableText)
        }

        if (mentionSpans.isEmpty()) return

        val startSpan = mentionSpans.first()
        val endSpan = mentionSpans.last()

        // The comparisons are strict, so an edge sitting exactly on a span boundary is kept.
        // Example: mention 5..12 and selection 8..20 widen to 5..20.
        if (text.getSpanStart(startSpan) < start && start < text.getSpanEnd(startSpan)) {
            start = text.getSpanStart(startSpan)
            selectionChanged = true
        }
        if (text.getSpanStart(endSpan) < end && end < text.getSpanEnd(endSpan)) {
            end = text.getSpanEnd(endSpan)
            selectionChanged = true
        }
        if (selectionChanged) {
            mentionSpans.forEach {
                it.isSelected = true
                MentionSpan.updateSpan(it, editableText)
            }
            // The new edges lie on span boundaries, so the nested onSelectionChanged call makes no
            // further change.
            setSelection(start, end)
        }
    }

    /**
     * Returns true only when it has moved the cursor itself.
     */
    private fun onCursorChanged(index: Int): Boolean {
        (text ?: return false).let { editable ->

            editable.getSpans(0, editable.length, MentionSpan::class.java).forEach { span ->
                if (span.isSelected && (index < editable.getSpanStart(span) || index > editable.getSpanEnd(
                        span
                    ))
                ) {
                    span.isSelected = false
                    MentionSpan.updateSpan(span, editableText)
                }
            }

            // A zero-width query also returns mentions that only start or end at index. The check
            // below leaves those alone, and only the first mention found is examined.
            val array: Array<MentionSpan?> = editable.getSpans<MentionSpan>(index, index, MentionSpan::class.java)
            if (array.isNotEmpty()) {
                val mentionSpan: MentionSpan = array[0]!!

                val start: Int = editable.getSpanStart(mentionSpan)
                val end: Int = editable.getSpanEnd(mentionSpan)

                // Example: with mention 5..12, a cursor at 8 moves to 12, while a cursor at 5 or
                // 12 stays.
                if (index > start && index < end) {
                    super.setSelection(end)
                    return true
                }
            }

        }
        return false
    }
}

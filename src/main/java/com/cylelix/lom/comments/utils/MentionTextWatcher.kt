/*
 * Handles edits to the comment input in two ways. A deletion that reaches a mention's end is
 * handled in two steps: the first backspace restores the mention's text and flags it as selected,
 * and a second backspace on the flagged mention deletes all of it. Both repairs are posted so they
 * run after the current change. The watcher unregisters itself during each repair so the repair is
 * not handled again as a new edit. Typing "@" switches the manager into MENTION state, and later
 * input updates the manager's indices and debounces the mention query.
 */
package com.cylelix.lom.comments.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.cylelix.lom.events.comments.mentions.CommentMentionBeginEvent
import com.cylelix.lom.markupParser.spans.MentionSpan
import org.greenrobot.eventbus.EventBus
import java.util.Timer

class MentionTextWatcher(val manager: InputMentionsManager) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // The cast below requires inputView to be a CommentEditText.
        if(manager.inputView == null) return

        // detect if mention span deleted
        if (after < count) {
            (manager.inputView as CommentEditText).let { editText ->
                (editText.text.getSpans(0, editText.text.length, MentionSpan::class.java)
                    .firstOrNull { editText.text.getSpanEnd(it) == start+count })?.let { mentionSpan ->
                    val mentionText = editText.text.subSequence(editText.text.getSpanStart(mentionSpan), editText.text.getSpanEnd(mentionSpan))
                    // The matched span is the one whose end equals the end of the deleted range.
                    // Example: for mention 5..12, a backspace at 12 gives start 11 and count 1, so
                    // 11+1 = 12 matches. mentionText is captured before the deletion so it can be
                    // restored.
                    if (mentionSpan.isSelected) {
                        // The mention was already flagged, so after the pending deletion the rest
                        // of its range is removed together with the span.
                        editText.post {
                            editText.removeTextChangedListener(this)
                            val start = editText.text.getSpanStart(mentionSpan)
                            val end = editText.text.getSpanEnd(mentionSpan)
                            editText.text.removeSpan(mentionSpan)
                            editText.text.delete(start, end)
                            editText.addTextChangedListener(this)
                        }
                    } else {
                        // The mention is not flagged yet, so its full text is written back over
                        // its shortened range and it is flagged. The next backspace then takes the
                        // branch above.
                        editText.post {
                            if (editText.text.isNotEmpty()) {
                                editText.removeTextChangedListener(this)
                                val start = editText.text.getSpanStart(mentionSpan)
                                val end = editText.text.getSpanEnd(mentionSpan)
                                editText.text.replace(start, end, mentionText)
                                mentionSpan.isSelected = true
                                editText.setSelection(editText.text.getSpanEnd(mentionSpan))
                                editText.addTextChangedListener(this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Empty text leaves the mention state and indices untouched.
        if (TextUtils.isEmpty(s)) {
            return
        }

        if (manager.mentionState == InputMentionsManager.MentionState.MENTION) {

            // endIndex is the position just past the inserted text.
            manager.endIndex = start + count

            // An edit before startIndex, such as deleting the "@", ends mention mode.
            if (manager.endIndex < manager.startIndex) {
                manager.mentionState = InputMentionsManager.MentionState.TEXT
            } else if (manager.endIndex - manager.startIndex >= 2) {
                // Each qualifying keystroke cancels the previous timer, so only the last keystroke
                // within 500 ms runs MentionDebounceAction.
                manager.timerForMentions?.cancel()
                manager.timerForMentions = Timer()
                manager.debounce(
                    manager.timerForMentions!!,
                    500,
                    MentionDebounceAction(manager, s)
                )
            }

        } else if (before == 0) {

            // This runs only for pure insertions, where s[start] is the first inserted character.
            if ("@" == s!![start].toString()) {
                manager.mentionState = InputMentionsManager.MentionState.MENTION
                // startIndex points just past the "@", where the query text begins.
                manager.startIndex = start + 1
                EventBus.getDefault().post(CommentMentionBeginEvent())
            }

        }
    }
}

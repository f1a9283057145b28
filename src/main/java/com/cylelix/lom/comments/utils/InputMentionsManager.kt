package com.cylelix.lom.comments.utils

import android.text.Spanned
import android.widget.EditText
import com.cylelix.lom.markupParser.spans.MentionSpan
import java.util.Timer
import java.util.TimerTask

/** Follows "@" mentions typed in inputView and turns a picked user into a MentionSpan. */
class InputMentionsManager(val listener: Listener) {

    enum class MentionState { TEXT, MENTION }

    data class MentionUser(val uid: String, val name: String)

    interface Listener {
        /** The users whose name matches the text typed after "@", on the main thread. */
        fun mentionUsersFound(users: List<MentionUser>)
    }

    var inputView: EditText? = null
        set(value) {
            field = value
            value?.addTextChangedListener(MentionTextWatcher(this))
        }
    var mentionState = MentionState.TEXT
    /** Where the text after "@" starts and ends. */
    var startIndex = 0
    var endIndex = 0
    var timerForMentions: Timer? = null

    /** Runs action after delayMs unless the timer is cancelled first. */
    fun debounce(timer: Timer, delayMs: Long, action: TimerTask) {
        timer.schedule(action, delayMs)
    }

    /** Replaces "@text" by the user's name as a mention and goes back to text. */
    fun insertMention(user: MentionUser) {
        val editable = inputView?.text ?: return
        timerForMentions?.cancel()
        mentionState = MentionState.TEXT
        val start = startIndex - 1
        editable.replace(start, endIndex.coerceIn(startIndex, editable.length), user.name)
        editable.setSpan(MentionSpan(user), start, start + user.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

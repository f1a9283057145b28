/*
 * Drives the comment mention flow on a Robolectric MainActivity. It types "Hello @jo" one
 * character at a time into a CommentEditText that an InputMentionsManager watches, and checks the
 * begin event on the '@'. It then waits for the user lookup served by StubService, inserts the
 * first match as a MentionSpan, and removes the mention with two backspaces. The test registers on
 * the default EventBus only while typing, so the begins list holds only events raised by
 * keystrokes.
 */
package com.cylelix.lom

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import com.cylelix.lom.comments.utils.CommentEditText
import com.cylelix.lom.comments.utils.InputMentionsManager
import com.cylelix.lom.events.comments.mentions.CommentMentionBeginEvent
import com.cylelix.lom.markupParser.spans.MentionSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentMentionsTest {

    private val begins = mutableListOf<String>()

    /**
     * Records each CommentMentionBeginEvent while the test is registered, so the typing loop can
     * check that the event has fired once by the time '@' is appended.
     */
    @Subscribe fun on(event: CommentMentionBeginEvent) { begins += "begin" }

    @Test
    fun typedMentionIsLookedUpInsertedAndDeleted() = StubService().use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val editText = CommentEditText(activity, Robolectric.buildAttributeSet().build())
        activity.findViewById<ViewGroup>(R.id.container).addView(editText)
        var found: List<InputMentionsManager.MentionUser>? = null
        val manager = InputMentionsManager(object : InputMentionsManager.Listener {
            override fun mentionUsersFound(users: List<InputMentionsManager.MentionUser>) { found = users }
        })
        manager.inputView = editText
        EventBus.getDefault().register(this)
        "Hello @jo".forEach { editText.text.append(it); if (it == '@') assertEquals(listOf("begin"), begins) }
        EventBus.getDefault().unregister(this)

        // The lookup answers asynchronously, so the looper is pumped until the listener has stored
        // a result.
        idleUntil { found != null }
        assertEquals(listOf("John Smith", "Joanna Lee", "Maria Jones"), found!!.map { it.name })
        manager.insertMention(found!![0])
        val text = editText.text
        val span = text.getSpans(0, text.length, MentionSpan::class.java).single()
        // "Hello " is 6 characters and "John Smith" is 10, so the span runs from offset 6 to 16
        // and the typed "@jo" is gone.
        assertEquals(listOf("Hello John Smith", 6, 16), listOf(text.toString(), text.getSpanStart(span), text.getSpanEnd(span)))
        assertEquals(InputMentionsManager.MentionState.TEXT, manager.mentionState)

        // Placing the caret at 8, inside the mention, moves it to the span end at 16.
        editText.setSelection(8)
        assertEquals(16, editText.selectionStart)
        val backspace = { editText.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(0, KeyEvent.KEYCODE_DEL)); shadowOf(Looper.getMainLooper()).idle() }
        // The first backspace only selects the mention. The second removes it, leaving "Hello "
        // with no span.
        backspace()
        assertEquals(listOf("Hello John Smith", true), listOf(text.toString(), span.isSelected))
        backspace()
        assertEquals(listOf("Hello ", 0), listOf(text.toString(), text.getSpans(0, 6, MentionSpan::class.java).size))
    }
}

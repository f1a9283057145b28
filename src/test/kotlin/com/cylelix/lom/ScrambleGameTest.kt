/*
 * Plays the scramble game inside MainActivity through the game channel of the cached Flutter
 * engine. Dart's calls are sent with invokeFromDart, and the app's own calls are read from
 * sentCalls. start opens a sequence and taps the intro's start button; answer reports a question
 * as shown and then answered; leave backs out and destroys the activity. stored reads saved
 * Session and Sequence objects from the Realm JSON file, and StubService records the sessions the
 * app uploads.
 */
package com.cylelix.lom

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.cylelix.lom.cards.end.CardEndGameView
import com.cylelix.lom.data.model.impl.Session
import com.cylelix.lom.flutter.SequenceScrambleGameFragment
import com.cylelix.lom.flutter.SequenceScrambleGameViewModel
import com.cylelix.lom.sequences.SequenceFragment
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScrambleGameTest {

    private val channel = "apps.cylelix.com/game_activity"
    /**
     * The engine is looked up under "flutter_engine_id" on each access, so every call reaches
     * whatever engine the cache holds at that moment.
     */
    private val messenger get() = FlutterEngineCache.getInstance().get("flutter_engine_id")!!.dartExecutor.binaryMessenger

    /** MainActivity on the sequence, its introduction completed. */
    private fun start(sequenceUid: String): ActivityController<MainActivity> {
        val intent = Intent(LomApplication.instance, MainActivity::class.java)
            .putExtra(SequenceFragment.ARG_SEQUENCE_UID, sequenceUid).putExtra(SequenceFragment.ARG_TRAINING_UID, "t-1")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.container) as SequenceScrambleGameFragment
        // The game begins only after the intro's start button is clicked. Idling lets the
        // initialize call reach the channel.
        fragment.sequenceIntroView.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun dart(method: String, arguments: Any?) =
        RecordedResult().also { messenger.invokeFromDart(channel, MethodCall(method, arguments), it) }.value

    private fun answer(id: String, right: Boolean) {
        // Both calls must return true, and questionShownToUser comes first for each question.
        assertEquals(true, dart("questionShownToUser", mapOf("id" to id)))
        assertEquals(true, dart("userGaveAnswer", mapOf("question" to id, "answer" to "x", "right" to right)))
    }

    private fun leave(controller: ActivityController<MainActivity>) {
        controller.get().onBackPressed()
        // Back press, then the full teardown, then an idle, so work posted while leaving has run
        // before the assertions.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored(className: String) = JSONObject(databaseFile.readText()).getJSONObject("objects").getJSONArray(className)

    @Test
    fun playingTheGameShowsTheResultThenSavesAndSendsTheSession() = StubService().use { stub ->
        installDatabase()
        val image = File(LomApplication.instance.filesDir, "trainings/t-1/bg.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        val controller = start("s-scramble")

        // The initialize call carries its payload as a single JSON string.
        val payload = JSONObject(messenger.sentCalls.single { it.first == channel && it.second.method == "initialize" }.second.arguments as String)
        val questions = payload.getJSONArray("questions")
        assertEquals(listOf("q1", "q2", "q3"), (0 until questions.length()).map { questions.getJSONObject(it).getString("id") })
        // "cat" is one word and "blue sky" two, so the answer types are word and sentence.
        assertEquals(listOf("word", "sentence", "word"), (0 until questions.length()).map { questions.getJSONObject(it).getString("answerType") })
        assertEquals(3, payload.getInt("questionsCount"))
        assertEquals("ff212121", payload.getString("questionTextColor"))
        assertTrue(payload.getBoolean("isCurrentLanguageRTL"))
        assertEquals(image.path, payload.getString("backgroundImage"))
        // With null arguments userGaveAnswer replies with the MISSING_ARGUMENTS error code, which
        // RecordedResult keeps as its value.
        assertEquals("MISSING_ARGUMENTS", dart("userGaveAnswer", null))
        assertEquals("notImplemented", dart("unknown", null))

        answer("q1", true)
        // One answered question out of questionsCount 3 shows as "1 / 3".
        assertEquals("1 / 3", controller.get().findViewById<TextView>(R.id.challenge_status_view).text.toString())
        answer("q2", false)
        answer("q3", true)
        val end = controller.get().findViewById<FrameLayout>(R.id.card_support_layout).getChildAt(0) as CardEndGameView
        assertEquals("Well done: 2 of 3", end.resultView.text.toString())
        // 2 right of 3 is 66.7%, shown rounded as 67%, and it meets successThreshold 2.
        assertEquals("Score: 67%", end.scoreView.text.toString())

        leave(controller)
        val session = stored("Session").getJSONObject(0)
        // This first session with 2 of 3 right earns 133 points. perfect is false because q2 was
        // answered wrong.
        assertEquals(133, session.getInt("points"))
        val data = session.getJSONObject("data")
        assertEquals(listOf(true, false, 67, 3, 3), listOf(data["success"], data["perfect"], data["score"], data.getJSONArray("answers").length(), data.getJSONArray("session").length()))
        val sequence = stored("Sequence").getJSONObject(0)
        assertEquals(1, sequence.getInt("viewedCardsCount"))
        assertTrue(sequence.getBoolean("succeeded"))
        // The upload is asynchronous, so the test waits until the stub holds one session.
        idleUntil { stub.sessions("sessions").length() == 1 }
    }

    @Test
    fun aLiveSessionIsSyncedAndLeavingEarlySavesNone() = StubService().use { stub ->
        installDatabase()
        // s-live has isLiveEnabled, so its session goes to live/sessions and none goes to
        // sessions.
        start("s-live").also { answer("l1", true); leave(it) }
        idleUntil { stub.sessions("live/sessions").length() == 1 }
        assertEquals(0, stub.sessions("sessions").length())

        start("s-scramble").also { answer("q1", true); leave(it) }
        // After the live game and a scramble game left after one answer, exactly one Session is
        // stored.
        assertEquals(1, stored("Session").length())
    }

    @Test
    fun pointsFollowPerfectThresholdAndFirstSession() {
        installDatabase()
        val viewModel = SequenceScrambleGameViewModel("s-scramble", "t-1").apply { initialize() }
        // Returns, in order: perfect, succeeded, points and score.
        fun result() = listOf(viewModel.isActivityPerfect(), viewModel.isActivitySucceeded(), viewModel.processPoints(), viewModel.processScore())

        viewModel.userScore = 3
        // 3 of 3 is perfect and succeeded: 300 points and score 100.
        assertEquals(listOf(true, true, 300, 100), result())
        viewModel.userScore = 1
        // 1 of 3 misses successThreshold 2: 66 points and score 33.
        assertEquals(listOf(false, false, 66, 33), result())
        Session(viewModel.sequence, 0).save()
        viewModel.userScore = 2
        // With a session already saved this is no longer the first session, so 2 of 3 gives 66
        // points instead of the 133 seen on a first session; the score stays 67.
        assertEquals(listOf(false, true, 66, 67), result())
        assertFalse(viewModel.sequence.isFirstSession)
    }
}

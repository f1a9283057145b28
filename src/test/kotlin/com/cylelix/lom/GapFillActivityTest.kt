/*
 * Launches SequenceScrambleGameActivity on the gap fill sequence and plays Dart's side of its
 * Flutter method channel with invokeFromDart, using RecordedResult to capture each reply.
 * getInitialGameData returns the sequence id, question count, background URL and the three
 * sentences with their answers. An unknown method gets notImplemented. The test then checks that
 * pausing and resuming sends another resetWithData call to Dart.
 */
package com.cylelix.lom

import com.cylelix.lom.flutter.SequenceScrambleGameActivity
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GapFillActivityTest {

    @Test
    fun theActivityAnswersTheGameAndResetsItOnEachResume() {
        installDatabase()
        val intent = SequenceScrambleGameActivity.newInstance(LomApplication.instance, "s-gap", "t-1")
        val controller = Robolectric.buildActivity(SequenceScrambleGameActivity::class.java, intent).setup()
        val messenger = controller.get().flutterEngine!!.dartExecutor.binaryMessenger
        val channel = "com.cylelix.tom.flutter.channels/duolingo"
        fun dart(method: String) = RecordedResult().also { messenger.invokeFromDart(channel, MethodCall(method, null), it) }.value

        val data = dart("getInitialGameData") as Map<*, *>
        // No bg.jpg exists yet, so the background URL is the empty string.
        assertEquals(listOf("s-gap", 3, ""), listOf(data["id"], data["questionsCount"], data["backgroundImageUrl"]))
        val first = (data["sentences"] as List<*>).first() as Map<*, *>
        assertEquals(listOf("g1", "I ___ tea", "drink", listOf("eat", "run")), listOf(first["uid"], first["sentence"], first["rightAnswer"], first["otherAnswers"]))
        assertEquals(3, (data["sentences"] as List<*>).size)
        assertEquals("notImplemented", dart("unknown"))

        val image = File(LomApplication.instance.filesDir, "trainings/t-1/bg.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        assertEquals("file://" + image.path, (dart("getInitialGameData") as Map<*, *>)["backgroundImageUrl"])

        controller.pause().resume()
        // Two resetWithData calls are expected: one from the resume inside setup and one from the
        // resume after pause.
        assertEquals(2, messenger.sentCalls.count { it.first == channel && it.second.method == "resetWithData" })
    }
}

package com.cylelix.lom

import android.os.Looper
import com.cylelix.lom.data.realm.RealmManager
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.io.File
import java.net.URL
import java.time.Duration

/** One training; a scramble game of 4 sentences (3 asked, 2 to succeed), its live twin, a gap fill of 3, a standard sequence. */
const val DATABASE = """{"schemaVersion": 32, "objects": {
  "Training": [{"uid": "t-1", "language": "ar"}],
  "Sequence": [
    {"uid": "s-scramble", "trainingUid": "t-1", "type": "scrambleGame", "trackingID": "trk", "questionsCount": 3,
     "successThreshold": 2, "backgroundImage": "bg.jpg", "sentences": [
       {"uid": "q1", "sentence": "The cat sleeps", "correctValues": ["cat"], "wrongValues": ["dog"]},
       {"uid": "q2", "sentence": "A blue sky", "correctValues": ["blue sky"], "wrongValues": ["red"]},
       {"uid": "q3", "sentence": "One two", "correctValues": ["two"], "wrongValues": ["six"]},
       {"uid": "q4", "sentence": "Not asked", "correctValues": ["asked"], "wrongValues": ["no"]}]},
    {"uid": "s-live", "trainingUid": "t-1", "type": "scrambleGame", "isLiveEnabled": true, "questionsCount": 1,
     "successThreshold": 1, "sentences": [{"uid": "l1", "sentence": "Live", "correctValues": ["live"]}]},
    {"uid": "s-gap", "trainingUid": "t-1", "type": "gapFill", "trackingID": "gap", "questionsCount": 3, "backgroundImage": "bg.jpg",
     "sentences": [
       {"uid": "g1", "sentence": "I ___ tea", "rightAnswer": "drink", "otherAnswers": ["eat", "run"]},
       {"uid": "g2", "sentence": "She ___ home", "rightAnswer": "goes", "otherAnswers": ["go"]},
       {"uid": "g3", "sentence": "We ___ late", "rightAnswer": "are", "otherAnswers": ["is"]}]},
    {"uid": "s-std", "trainingUid": "t-1", "type": "standard"}],
  "Session": []}}"""

val databaseFile get() = File(LomApplication.instance.filesDir, "default.realm")

/** Puts json where the app keeps its database and opens it as the app does. */
fun installDatabase(json: String = DATABASE) {
    RealmManager.closeRealm()
    databaseFile.writeText(json)
    RealmManager.openRealm()
}

/** Runs the main looper until condition holds, letting background work land. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** What the app answered to a call played as Dart. */
class RecordedResult : MethodChannel.Result {
    var value: Any? = null
    override fun success(result: Any?) { value = result }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = errorCode }
    override fun notImplemented() { value = "notImplemented" }
}

/** The stub web service of stubs/, on the configuration's port, with an optional learning objects file. */
class StubService(objects: String? = null) : Closeable {
    private val process: Process

    init {
        val command = mutableListOf("python3", "stubs/webservice.py", "--port", "8088")
        if (objects != null) {
            val file = File.createTempFile("objects", ".json").apply { writeText(objects); deleteOnExit() }
            command += listOf("--objects", file.path)
        }
        process = ProcessBuilder(command).redirectErrorStream(true).start()
        process.inputStream.bufferedReader().readLine()
    }

    fun sessions(path: String): JSONArray = JSONObject(URL("http://localhost:8088/$path").readText()).getJSONArray("sessions")

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

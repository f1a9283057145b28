/*
 * Checks RealmManager against the JSON database file that installDatabase writes. It covers
 * opening the file, a stepwise migration from schema 29 to 32 read back from the "RealmManager"
 * log tag, and deletion of the file. It also checks that Sequence.sequenceForTraining returns the
 * subclass matching each stored type, and that saving a Session clears isFirstSession for that
 * sequence only.
 */
package com.cylelix.lom

import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.model.impl.SequenceGapFill
import com.cylelix.lom.data.model.impl.SequenceScrambleGame
import com.cylelix.lom.data.model.impl.Session
import com.cylelix.lom.data.realm.RealmManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private fun storedVersion() = JSONObject(databaseFile.readText()).getInt("schemaVersion")

    @Test
    fun realmManagerCopiesMigratesAndDeletesTheDatabase() {
        assertEquals(32, storedVersion())

        installDatabase()
        RealmManager.initialize(LomApplication.instance)
        assertTrue(databaseFile.readText().contains("s-scramble"))

        ShadowLog.clear()
        // Only the version field is rewritten to 29, so opening the file runs three one-step
        // migrations and leaves the stored version at 32.
        installDatabase(DATABASE.replace("\"schemaVersion\": 32", "\"schemaVersion\": 29"))
        assertEquals(32, storedVersion())
        // The regex keeps only the "from vN to vM successful" phrase of each log message, so other
        // log text does not affect the comparison.
        val steps = ShadowLog.getLogsForTag("RealmManager").mapNotNull { Regex("from (v\\d+) to (v\\d+) successful").find(it.msg)?.value }
        assertEquals(listOf("from v29 to v30 successful", "from v30 to v31 successful", "from v31 to v32 successful"), steps)
        RealmManager.realmForCurrentThread().apply { assertEquals(1, where("Training", "uid", "t-1").size) }.close()

        RealmManager.deleteRealm()
        assertFalse(databaseFile.exists())
    }

    @Test
    fun sequencesFollowTheirTypeAndSessions() {
        installDatabase()
        val game = Sequence.sequenceForTraining("s-scramble", "t-1") as SequenceScrambleGame
        assertTrue(Sequence.sequenceForTraining("s-gap", "t-1") is SequenceGapFill)
        assertEquals(Sequence::class.java, Sequence.sequenceForTraining("s-std", "t-1").javaClass)
        // Only q1 to q3 are generated; q4 of the fixture is left out, matching questionsCount 3.
        assertEquals(listOf("q1", "q2", "q3"), game.generateSentences().map { it.uid })
        // The fixture training's language is "ar", which the training reports as right to left.
        assertTrue(game.training.isCurrentLanguageIsRTL)

        assertTrue(game.isFirstSession)
        Session(game, 0).save()
        assertFalse(game.isFirstSession)
        // Sessions count per sequence, so a session saved for s-scramble leaves s-gap on its first
        // session.
        assertTrue(Sequence.sequenceForTraining("s-gap", "t-1").isFirstSession)
    }
}

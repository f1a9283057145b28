/*
 * Reads the scramble game's settings and sentences straight from the stored JSON record on every
 * access; missing numbers read as 0.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.archive.ArchivableList
import com.cylelix.lom.sequences.challenge.SequenceChallengeStatusView
import org.json.JSONObject

class SequenceScrambleGame(record: JSONObject) : Sequence(record) {

    val backgroundImage: String get() = record.optString("backgroundImage")
    val questionsCount: Int get() = record.optInt("questionsCount")
    val successThreshold: Int get() = record.optInt("successThreshold")

    /**
     * Takes the first questionsCount sentences: with 5 stored and a questionsCount of 3, it gives
     * the first 3.
     */
    fun generateSentences() = sentences(questionsCount) { SequenceScrambleGameSentence(it) }

    fun configurationForScrambleGame() = SequenceChallengeStatusView.Configuration(questionsCount)
}

class SequenceScrambleGameSentence(private val record: JSONObject) {
    val uid: String get() = record.getString("uid")
    val sentence: String get() = record.getString("sentence")
    /**
     * Null when the record has no correctValues array; wrongValues behaves the same way.
     */
    val correctValues: ArchivableList<String>? get() = ArchivableList.strings(record.optJSONArray("correctValues"))
    val wrongValues: ArchivableList<String>? get() = ArchivableList.strings(record.optJSONArray("wrongValues"))
}

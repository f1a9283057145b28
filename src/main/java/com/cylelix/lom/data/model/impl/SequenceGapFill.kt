/*
 * Reads SequenceGapFill fields and its sentences straight from the stored JSON record on every
 * access.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.archive.ArchivableList
import org.json.JSONObject

class SequenceGapFill(record: JSONObject) : Sequence(record) {

    val backgroundImage: String get() = record.optString("backgroundImage")
    val questionsCount: Int get() = record.optInt("questionsCount")

    /**
     * Yields at most questionsCount sentences in stored order; a missing questionsCount reads as 0
     * and gives an empty list.
     */
    fun generateSentences() = sentences(questionsCount) { SequenceGapFillSentence(it) }
}

class SequenceGapFillSentence(private val record: JSONObject) {
    val uid: String get() = record.getString("uid")
    val sentence: String get() = record.getString("sentence")
    val rightAnswer: String get() = record.getString("rightAnswer")
    val otherAnswers: ArchivableList<String>? get() = ArchivableList.strings(record.optJSONArray("otherAnswers"))
}

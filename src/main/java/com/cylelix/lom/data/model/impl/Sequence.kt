package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.data.types.SequenceType
import org.json.JSONObject

/** A sequence of a training; its record holds trainingUid and its SequenceType value as "type". */
open class Sequence(protected val record: JSONObject) {

    val uid: String get() = record.getString("uid")
    val type: SequenceType get() = SequenceType.fromString(record.optString("type"))
    val training: Training get() = Training.trainingForUid(record.getString("trainingUid"))
    val trainingLanguage: String get() = training.language
    val trackingID: String get() = record.optString("trackingID")
    val isLiveEnabled: Boolean get() = record.optBoolean("isLiveEnabled")
    val isCompleted: Boolean get() = record.optBoolean("isCompleted")
    /** True while no session of this sequence is saved. */
    val isFirstSession: Boolean
        get() = RealmManager.defaultRealm.where("Session", "sequenceUid", uid).none { it.opt("trainingUid") == record.opt("trainingUid") }

    fun incrementViewedCardsCount() = RealmManager.defaultRealm.executeTransaction {
        record.put("viewedCardsCount", record.optInt("viewedCardsCount") + 1)
    }

    fun setSucceeded(succeeded: Boolean) = RealmManager.defaultRealm.executeTransaction {
        record.put("succeeded", succeeded)
    }

    /** The records of "sentences" in their stored order, count of them at most. */
    protected fun <T> sentences(count: Int, create: (JSONObject) -> T): List<T> {
        val sentences = record.optJSONArray("sentences") ?: return emptyList()
        return (0 until minOf(count, sentences.length())).map { create(sentences.getJSONObject(it)) }
    }

    companion object {
        /** The sequence of that training, as the class of its type. */
        @JvmStatic
        fun sequenceForTraining(sequenceUid: String, trainingUid: String): Sequence {
            val record = RealmManager.defaultRealm.where("Sequence", "uid", sequenceUid).first { it.opt("trainingUid") == trainingUid }
            val sequence = Sequence(record)
            return when (sequence.type) {
                SequenceType.SCRAMBLE_GAME -> SequenceScrambleGame(record)
                SequenceType.GAP_FILL -> SequenceGapFill(record)
                else -> sequence
            }
        }
    }
}

/*
 * Scores one play of a scramble game for a sequence and records what the user saw and answered.
 * initialize must run before any scoring or tracking, since both counters are notNull delegates
 * that throw when read unset. Questions shown go to trackingData and answers to
 * userAnswersTrackingData, and userScore drives the perfect, success, score and points checks.
 * createSession bundles all of these into the session data when the tracker configures it.
 */
package com.cylelix.lom.flutter

import com.cylelix.framework.utils.ValuesUtils
import com.cylelix.lom.data.ActivitiesTracker
import com.cylelix.lom.data.archive.ArchivableMap
import com.cylelix.lom.data.model.impl.SequenceScrambleGame
import com.cylelix.lom.data.model.impl.Session
import com.cylelix.lom.sequences.viewmodels.BaseSequenceViewModel
import com.cylelix.lom.utils.configuration.ConfigurationManager
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class SequenceScrambleGameViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID) {

    /**
     * Compared with questionsCount and successThreshold; the caller sets it, since nothing here
     * increments it.
     */
    var userScore: Int by Delegates.notNull()

    private var trackingData: MutableList<Map<String, Any>> by Delegates.notNull()

    /**
     * Sets the score to zero and starts a fresh list of shown questions.
     */
    fun initialize() {
        userScore = 0
        trackingData = mutableListOf()
    }

    fun reset() {
        initialize()
    }

    /**
     * Adds one entry per showing, so a question shown twice is logged twice.
     */
    fun shownToUser(question: ScrambleGameJson.Question) {
        trackingData.add(
            mapOf(
                "id" to question.id
            ))
    }

    fun userAnswer(answer: ScrambleGameJson.Answer) {
        userAnswersTrackingData.add(
            mutableMapOf(
                "question" to answer.question,
                "answer" to answer.answer,
                "right" to answer.right
            )
        )
    }

    override fun isActivityPerfect(): Boolean {
        return userScore == (sequence as SequenceScrambleGame).questionsCount
    }

    override fun isActivitySucceeded(): Boolean {
        return userScore >= (sequence as SequenceScrambleGame).successThreshold
    }

    override fun processProgress(): Double {
        return 100.0
    }

    override fun processScore(): Int {
        // Example: 7 right out of 10 gives 0.7 × 100 = 70.
        return ((userScore.toDouble() / (sequence as SequenceScrambleGame).questionsCount) * 100).roundToInt()
    }

    override fun processPoints(): Int {
        val challenge = ConfigurationManager.get().score!!.challenge!!
        // Example: a range of 100 with 7 of 10 right gives 70 before any multipliers.
        var points = ValuesUtils.doubleFromObject(challenge.range) *
                (userScore.toDouble() / (sequence as SequenceScrambleGame).questionsCount)
        if (isActivityPerfect()) {
            points *= ValuesUtils.doubleFromObject(challenge.perfectMultiple)
        }
        if (sequence.isFirstSession) {
            points *= ValuesUtils.doubleFromObject(challenge.firstTimeMultiple)
        }
        // Negative totals become 0, and fractions are floored, so 140.9 gives 140.
        return Math.floor(maxOf(points, 0.0)).toInt()
    }

    private fun markActivityAsSucceeded(succeeded: Boolean) {
        // The viewed-card count is bumped only while the sequence is not completed.
        if (!sequence.isCompleted) {
            sequence.incrementViewedCardsCount()
        }
        // A failed run never clears an earlier success.
        if (succeeded) {
            sequence.setSucceeded(true)
        }
    }

    override fun createSession(): ActivitiesTracker.SessionBlock {
        return object : ActivitiesTracker.SessionBlock {
            override fun configureSession(session: Session) {
                // Perfect and success are read before the sequence is marked.
                val perfect = isActivityPerfect()
                val success = isActivitySucceeded()
                markActivityAsSucceeded(success)
                session.progress = processProgress()
                session.points = processPoints()
                val data = ArchivableMap<Any>()
                data.put("session", trackingData)
                data.put("perfect", perfect)
                data.put("answers", userAnswersTrackingData)
                data.put("success", success)
                data.put("score", processScore())
                session.data = data
            }
        }
    }

}

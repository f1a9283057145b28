package com.cylelix.lom.sequences.challenge

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cylelix.lom.utils.configuration.StyleManager

/** Counts a challenge's answers; after the last question it reports the right ones. */
class SequenceChallengeStatusView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    interface Listener {
        fun challengeOver(statusView: SequenceChallengeStatusView?, userScore: Int, animated: Boolean)
    }

    data class Configuration(val questionsCount: Int)

    private var listener: Listener? = null
    private var configuration: Configuration? = null
    private var answers = 0
    private var rightAnswers = 0

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun startWithConfiguration(styleManager: StyleManager, configuration: Configuration) {
        this.configuration = configuration
        answers = 0
        rightAnswers = 0
        setTextColor(styleManager.colorForKey("challenge.status.text"))
        showProgress()
    }

    /** Counts one answer; the last question's answer ends the challenge. */
    fun refreshProgressView(right: Boolean) {
        val questionsCount = configuration?.questionsCount ?: return
        answers++
        if (right) rightAnswers++
        showProgress()
        if (answers >= questionsCount) stopChallenge(true, true)
    }

    /** Ends the challenge; the listener hears of it only when notify is true. */
    fun stopChallenge(notify: Boolean, animated: Boolean) {
        if (configuration == null) return
        configuration = null
        if (notify) listener?.challengeOver(this, rightAnswers, animated)
    }

    private fun showProgress() {
        text = "$rightAnswers / ${configuration?.questionsCount}"
    }
}

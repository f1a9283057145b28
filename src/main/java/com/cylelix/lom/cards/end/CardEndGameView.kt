/*
 * Stacks the title, result and score text views vertically and fills them through separate calls.
 * bind sets the title from the sequence type, configureWithResult sets the pass or fail line, and
 * configureWithViewModel sets the score. Each call can be made alone and in any order.
 */
package com.cylelix.lom.cards.end

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.style
import com.cylelix.lom.sequences.viewmodels.BaseSequenceViewModel

/** The end of a game: the sequence's type, the user's result against the success threshold, and the score. */
class CardEndGameView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    val resultView = TextView(context)
    val scoreView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(resultView)
        addView(scoreView)
    }

    fun bind(sequence: Sequence) {
        titleView.text = sequence.type.localizableKey.localized()
    }

    fun configureWithViewModel(viewModel: BaseSequenceViewModel) {
        scoreView.text = "cardEndGame.score.caption".localized().format(viewModel.processScore())
        scoreView.style("cardEndGame.score.text")
    }

    fun configureWithResult(successThreshold: Int, questionsCount: Int, userScore: Int) {
        // Reaching the threshold exactly counts as success: with a threshold of 7, a score of 7
        // picks the success key and a score of 6 the failure key.
        val key = if (userScore >= successThreshold) "cardEndGame.success.title" else "cardEndGame.failure.title"
        resultView.text = key.localized().format(userScore, questionsCount)
        resultView.style("cardEndGame.result.text")
    }
}

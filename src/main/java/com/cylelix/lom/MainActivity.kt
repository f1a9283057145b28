/*
 * Entry activity that picks its first screen from the launch extras. It shows a scramble game when
 * both the sequence and training uids are given, a search in recommendation-picking mode when that
 * flag is set, and a plain search otherwise. In picking mode it acts as the search's selection
 * handler and returns the chosen uid and title to its caller.
 */
package com.cylelix.lom

import android.content.Intent
import android.os.Bundle
import com.cylelix.lom.addOnCoaching.messagelist.recommendations.handlers.AOCRecommendationSelectionHandler
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.flutter.SequenceScrambleGameFragment
import com.cylelix.lom.search.learningObject.SearchPageResponse
import com.cylelix.lom.search.list.SearchFragment
import com.cylelix.lom.sequences.SequenceFragment

class MainActivity : AbstractMainActivity(), AOCRecommendationSelectionHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment that was shown, and showing
        // a new one here would replace that restored screen.
        if (savedInstanceState != null) return
        val extras = intent.extras
        val sequenceUid = extras?.getString(SequenceFragment.ARG_SEQUENCE_UID)
        val trainingUid = extras?.getString(SequenceFragment.ARG_TRAINING_UID)
        showFragment(when {
            sequenceUid != null && trainingUid != null ->
                SequenceScrambleGameFragment.newInstance(Sequence.sequenceForTraining(sequenceUid, trainingUid))
            // The flag is read only when the pair of uids is incomplete; the search type falls
            // back to trainings when absent.
            extras?.getBoolean(EXTRA_RECOMMENDATION_SELECTION) == true -> SearchFragment(
                extras.getString(EXTRA_QUERY),
                extras.getParcelable(EXTRA_SEARCH_TYPE) ?: SearchType.TRAININGS,
                this
            )
            else -> SearchFragment()
        })
    }

    /** Hands the picked recommendation back to the caller. */
    override fun recommendationSelected(learningObject: SearchPageResponse.LearningObject) {
        setResult(RESULT_OK, Intent().putExtra(RESULT_UID, learningObject.uid).putExtra(RESULT_TITLE, learningObject.title))
        finish()
    }

    companion object {
        const val EXTRA_RECOMMENDATION_SELECTION = "arg_recommendation_selection"
        const val EXTRA_QUERY = "arg_query"
        const val EXTRA_SEARCH_TYPE = "arg_search_type"
        const val RESULT_UID = "result_uid"
        const val RESULT_TITLE = "result_title"
    }
}

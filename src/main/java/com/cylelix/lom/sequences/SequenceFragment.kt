/*
 * Base fragment for one sequence. onCreate reads the sequence and training uids from its
 * arguments, loads the sequence, and gets a view model whose class comes from the sequence type.
 * Subclasses send their session in sendSessionBeforeExiting, which onDestroy calls only when the
 * fragment is being removed or its activity is finishing.
 */
package com.cylelix.lom.sequences

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylelix.lom.AbstractFragment
import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.sequences.introduction.SequenceIntroductionView
import com.cylelix.lom.sequences.viewmodels.BaseSequenceViewModel

/** Shows the sequence of its arguments, with the view model of its type. */
abstract class SequenceFragment : AbstractFragment() {

    lateinit var sequence: Sequence
    lateinit var viewModel: BaseSequenceViewModel
    val sequenceIntroView by lazy { SequenceIntroductionView(requireContext()) }
    var conclusionIsDisplayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required, and a missing one throws here.
        val sequenceUid = requireArguments().getString(ARG_SEQUENCE_UID)!!
        val trainingUid = requireArguments().getString(ARG_TRAINING_UID)!!
        sequence = Sequence.sequenceForTraining(sequenceUid, trainingUid)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The factory finds the constructor by reflection, so each view model class a sequence
            // type names needs a public constructor taking the sequence uid and then the training
            // uid.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getConstructor(String::class.java, String::class.java).newInstance(sequenceUid, trainingUid)
        }).get(sequence.type.viewModelClass)
    }

    /** Called as the user leaves the sequence. */
    abstract fun sendSessionBeforeExiting()

    override fun onDestroy() {
        // A rotation also destroys the fragment but is neither a removal nor finishing, so no
        // session is sent then.
        if (isRemoving || activity?.isFinishing == true) sendSessionBeforeExiting()
        super.onDestroy()
    }

    companion object {
        const val ARG_SEQUENCE_UID = "arg_sequence_uid"
        const val ARG_TRAINING_UID = "arg_training_uid"
    }
}

package com.cylelix.lom.sequences.viewmodels

import androidx.lifecycle.ViewModel
import com.cylelix.lom.data.ActivitiesTracker
import com.cylelix.lom.data.model.impl.Sequence

/** Tracks a run of a sequence; subclasses score it and configure its session. */
abstract class BaseSequenceViewModel(sequenceID: String, trainingID: String) : ViewModel() {

    val sequence: Sequence = Sequence.sequenceForTraining(sequenceID, trainingID)
    val userAnswersTrackingData = mutableListOf<Map<String, Any>>()
    private val tracker = ActivitiesTracker(sequence)

    open fun isActivityPerfect(): Boolean = false

    open fun isActivitySucceeded(): Boolean = false

    open fun processProgress(): Double = 0.0

    open fun processScore(): Int = 0

    open fun processPoints(): Int = 0

    open fun createSession(): ActivitiesTracker.SessionBlock? = null

    fun startTracking() = tracker.start()

    /** Saves the session; sends it to the web service when send is true. */
    fun stopTracking(send: Boolean) = tracker.stop(createSession(), send)

    fun cancelTracking() = tracker.cancel()
}

/*
 * Ten view models, one per sequence kind, each passing its sequence and training ids to
 * BaseSequenceViewModel. Each keeps the base defaults: not perfect, not succeeded, zero progress,
 * score and points, and no session. Each also keeps the public (String, String) constructor that
 * SequenceFragment's factory looks up by reflection, so any new subclass must declare the same
 * one.
 */
package com.cylelix.lom.sequences.viewmodels

class SequenceChallengeViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceGapFillViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceMobileCourseViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceMultipleChoiceQuizViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceProfilingViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceSurveyViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceSushiGameViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceTrainingGameViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceWordsPickerViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)
class SequenceWordsPoolViewModel(sequenceID: String, trainingID: String) : BaseSequenceViewModel(sequenceID, trainingID)

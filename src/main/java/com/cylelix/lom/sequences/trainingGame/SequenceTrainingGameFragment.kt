/*
 * Declares SequenceTrainingGameFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.trainingGame

class SequenceTrainingGameFragment

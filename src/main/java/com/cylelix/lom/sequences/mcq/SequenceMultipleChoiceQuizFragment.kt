/*
 * Declares SequenceMultipleChoiceQuizFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.mcq

class SequenceMultipleChoiceQuizFragment

/*
 * Declares SequenceQuizFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.quiz

class SequenceQuizFragment

/*
 * Declares SequenceWordsPoolFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.wordspool

class SequenceWordsPoolFragment

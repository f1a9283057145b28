/*
 * Declares SequenceWordsPickerFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.wordspicker

class SequenceWordsPickerFragment

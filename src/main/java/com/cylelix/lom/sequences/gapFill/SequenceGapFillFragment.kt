/*
 * Declares SequenceGapFillFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.gapFill

class SequenceGapFillFragment

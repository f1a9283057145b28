/*
 * Declares SequenceSushiGameFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.sushi

class SequenceSushiGameFragment

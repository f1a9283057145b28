/*
 * Declares SequenceDefaultFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.regular

class SequenceDefaultFragment

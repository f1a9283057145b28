/*
 * Declares SequenceMemoFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.memo

class SequenceMemoFragment

/*
 * Declares SequenceProfilingFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.profiling

class SequenceProfilingFragment

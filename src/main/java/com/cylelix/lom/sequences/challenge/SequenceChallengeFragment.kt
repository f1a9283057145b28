/*
 * Declares SequenceChallengeFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.challenge

class SequenceChallengeFragment

/*
 * Declares SequenceTagCloudFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.tagCloud

class SequenceTagCloudFragment

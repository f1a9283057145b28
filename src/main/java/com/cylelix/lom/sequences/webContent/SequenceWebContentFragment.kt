/*
 * Declares SequenceWebContentFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.webContent

class SequenceWebContentFragment

/*
 * Declares SequenceToolboxFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.toolbox

class SequenceToolboxFragment

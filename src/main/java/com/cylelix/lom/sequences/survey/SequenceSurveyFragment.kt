/*
 * Declares SequenceSurveyFragment, an empty class with no supertype or members.
 */
package com.cylelix.lom.sequences.survey

class SequenceSurveyFragment

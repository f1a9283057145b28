/*
 * Converts card kinds to and from their string and integer codes. Each kind also carries an entity
 * name. Both lookups read maps built once from values() and pass INFO as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class CardType(
	val value: String,
	val intValue: Int,
	val entityName: String
)
{
	INFO("info", 0, "CardInfo"),
	TRANSITION("transition", 1, "CardTransition"),
	QUIZ("quiz", 2, "CardQuiz"),
	FLASH("flash", 3, "CardFlash"),
	SITUATION("situation", 4, "CardSituation"),
	EXERCISE("exercise", 5, "CardExercise"),
	MEMO("memo", 6, "CardMemo"),
	SURVEY("survey", 7, "CardSurvey"),
	/**
	 * Its string code multipleChoiceQuiz differs in wording from its entity name, so fromString
	 * matches only this exact code.
	 */
	MULTIPLE_CHOICE("multipleChoiceQuiz", 8, "CardMultipleChoiceQuestion");

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): CardType = CollectionUtils.getOrDefault(intTypeMap, integerValue, INFO)

		@JvmStatic
		fun fromString(stringValue: String?): CardType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, INFO)

		// intValue must stay unique per entry, since associateBy keeps only the last entry for a
		// repeated key.
		private val intTypeMap = values().associateBy(CardType::intValue)

		private var stringTypeMap = values().associateBy(CardType::value)
	}
}

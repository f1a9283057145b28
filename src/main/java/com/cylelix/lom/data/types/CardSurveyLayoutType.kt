/*
 * Maps the survey card layout to and from its string and integer codes through maps built once
 * from values(), passing SLIDER as the default to each lookup.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class CardSurveyLayoutType(
	val value: String,
	val intValue: Int
)
{
	SLIDER("slider", 0),
	OPEN_TEXT("openText", 1);

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): CardSurveyLayoutType = CollectionUtils.getOrDefault(intTypeMap, integerValue, SLIDER)

		@JvmStatic
		fun fromString(stringValue: String?): CardSurveyLayoutType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, SLIDER)

		// Keyed by intValue, not ordinal, so reordering entries keeps codes stable, but
		// associateBy keeps only the last entry for a repeated key.
		private val intTypeMap = values().associateBy(CardSurveyLayoutType::intValue)

		private var stringTypeMap = values().associateBy(CardSurveyLayoutType::value)
	}
}

/*
 * Translates coaching kinds to and from string and integer codes, each tied to an entity name.
 * Both lookups read maps built once from values(), with STANDARD as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class CoachingType(
	val value: String,
	val intValue: Int,
	val entityName: String
)
{
	STANDARD("standard", 0, "Coaching"),
	TOOLBOX("toolbox", 1, "CoachingToolbox");

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): CoachingType = CollectionUtils.getOrDefault(intTypeMap, integerValue, STANDARD)

		@JvmStatic
		fun fromString(stringValue: String?): CoachingType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, STANDARD)

		private val intTypeMap = values().associateBy(CoachingType::intValue)

		// A null stringValue in fromString matches no key here, because every key is a non-null
		// value string.
		private var stringTypeMap = values().associateBy(CoachingType::value)
	}
}

/*
 * Converts duel event kinds to and from string and integer codes through maps built once from
 * values(), with DUEL as the default. A null string matches no key.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class EventDuelType(
	val value: String,
	val intValue: Int
)
{
	DUEL("duel", 0),
	RESULT("result", 1);

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): EventDuelType = CollectionUtils.getOrDefault(intTypeMap, integerValue, DUEL)

		@JvmStatic
		fun fromString(stringValue: String?): EventDuelType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, DUEL)

		private val intTypeMap = values().associateBy(EventDuelType::intValue)

		private var stringTypeMap = values().associateBy(EventDuelType::value)
	}
}

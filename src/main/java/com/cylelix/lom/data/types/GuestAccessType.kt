/*
 * Maps guest access levels to and from integer and string codes through maps built once from
 * values(), passing INVISIBLE as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

/**
 * Unlike the sibling enums, intValue comes first in the constructor, so entries list the number
 * before the string.
 */
enum class GuestAccessType(
	val intValue: Int,
    val value: String
)
{
	INVISIBLE(0, "invisible"),
	VISIBLE(1, "visible"),
	DOWNLOADABLE(2, "downloadable");

	companion object
	{
		@JvmStatic
		fun fromInteger(integerValue: Int): GuestAccessType = CollectionUtils.getOrDefault(intTypeMap, integerValue, INVISIBLE)

		@JvmStatic
		fun fromString(stringValue: String?): GuestAccessType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, INVISIBLE)

		private val intTypeMap = values().associateBy(GuestAccessType::intValue)

		private var stringTypeMap = values().associateBy(GuestAccessType::value)
	}
}

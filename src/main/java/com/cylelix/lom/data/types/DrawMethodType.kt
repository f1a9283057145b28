/*
 * Maps draw method string codes to entries, with no integer code. fromString reads a map built
 * from values() and passes RANDOMIZE as the default.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils

enum class DrawMethodType(val value: String)
{
	RANDOMIZE("randomized"),
	SORTED("sorted"),
	FIRST_SORTED("firstSorted");

	companion object
	{
		@JvmStatic
		fun fromString(stringValue: String?): DrawMethodType = CollectionUtils.getOrDefault(stringTypeMap, stringValue, RANDOMIZE)

		private var stringTypeMap = values().associateBy(DrawMethodType::value)
	}
}

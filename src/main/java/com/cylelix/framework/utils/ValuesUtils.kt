package com.cylelix.framework.utils

object ValuesUtils {
    /** A number, or a string holding one, as a Double; anything else gives 0. */
    @JvmStatic
    fun doubleFromObject(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }
}

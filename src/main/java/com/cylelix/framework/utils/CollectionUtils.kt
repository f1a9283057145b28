package com.cylelix.framework.utils

object CollectionUtils {
    /** The value stored under key, or defaultValue when key is null or has no entry. */
    @JvmStatic
    fun <K, V> getOrDefault(map: Map<K, V>, key: K?, defaultValue: V): V =
        if (key == null) defaultValue else map[key] ?: defaultValue
}

/*
 * Lists unlock condition kinds, each with a string key, an integer code and an optional strategy
 * class, and resolves strings or codes back to an entry through maps built from values(). DEFAULT
 * and DATE carry no strategy class, so code reading strategyClass must handle null.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.utils.unlockConditions.strategies.demo.UnlockConditionManagerStrategyDemo
import com.cylelix.lom.utils.unlockConditions.strategies.live.UnlockConditionManagerStrategyLiveSession
import com.cylelix.lom.utils.unlockConditions.strategies.nearable.UnlockConditionManagerStrategyNearable
import com.cylelix.lom.utils.unlockConditions.strategies.pinCode.UnlockConditionManagerStrategyPin

enum class UnlockConditionType(val value: String, val intValue: Int, val strategyClass: Class<*>?) {
    DEFAULT("default", 0, null),
    PIN_CODE("pin", 1, UnlockConditionManagerStrategyPin::class.java),
    DATE("date", 2, null),
    NEARABLE("nearable", 4, UnlockConditionManagerStrategyNearable::class.java),
    LIVE_SESSION("livesession", 5, UnlockConditionManagerStrategyLiveSession::class.java),
    DEMO("demo", 6, UnlockConditionManagerStrategyDemo::class.java);

    companion object {
        @JvmStatic
        fun fromInteger(integerValue: Int): UnlockConditionType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, DEFAULT)
        }

        @JvmStatic
        fun fromString(stringValue: String?): UnlockConditionType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, DEFAULT)
        }

        /**
         * Codes skip 3, so fromInteger(3) finds no key here and is resolved by getOrDefault with
         * DEFAULT.
         */
        private val intTypeMap = values().associateBy { it.intValue }
        private var stringTypeMap = values().associateBy { it.value }
    }
}

/*
 * An empty class with no members, state or behaviour.
 */
package com.cylelix.lom.utils.unlockConditions.strategies.pinCode

class UnlockConditionManagerStrategyPin

/*
 * An empty class: it declares no members, state or behaviour.
 */
package com.cylelix.lom.utils.unlockConditions.strategies.demo

class UnlockConditionManagerStrategyDemo

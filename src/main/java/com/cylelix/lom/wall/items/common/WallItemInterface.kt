/*
 * A marker interface with no members, implemented by the wall item classes.
 */
package com.cylelix.lom.wall.items.common

interface WallItemInterface

/*
 * Declares three empty article wall item classes implementing WallItemInterface.
 */
package com.cylelix.lom.wall.items.article

import com.cylelix.lom.wall.items.common.WallItemInterface

class WallArticleTopItem : WallItemInterface
class WallArticleLeftItem : WallItemInterface
class WallArticleRightItem : WallItemInterface

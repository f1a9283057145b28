/*
 * Declares six empty wall item classes, each only implementing WallItemInterface.
 */
package com.cylelix.lom.wall.items

import com.cylelix.lom.wall.items.common.WallItemInterface

class WallImageItem : WallItemInterface
class WallLinkItem : WallItemInterface
class WallPushItem : WallItemInterface
class WallQuizDuelItem : WallItemInterface
class WallTrainingItem : WallItemInterface
class WallVideoItem : WallItemInterface

/*
 * Describes wall item kinds, each with a string key, an integer code, an optional item class
 * implementing WallItemInterface and a bookmark flag, and resolves strings or codes back to an
 * entry through maps built from values().
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.wall.items.WallImageItem
import com.cylelix.lom.wall.items.WallLinkItem
import com.cylelix.lom.wall.items.WallPushItem
import com.cylelix.lom.wall.items.WallQuizDuelItem
import com.cylelix.lom.wall.items.WallTrainingItem
import com.cylelix.lom.wall.items.WallVideoItem
import com.cylelix.lom.wall.items.article.WallArticleTopItem
import com.cylelix.lom.wall.items.common.WallItemInterface

enum class WallItemType(val value: String, val intValue: Int, val itemClass: Class<out WallItemInterface>?, val canBeBookmarked: Boolean) {
    /**
     * Code -1 is the only non-positive code, set apart from the codes 1 to 8 of the other entries.
     */
    UNKNOWN("unknown",-1, null, false),
    TEXT("longtext", 1, WallArticleTopItem::class.java, true),
    IMAGE("image", 2, WallImageItem::class.java, true),
    VIDEO("video",3, WallVideoItem::class.java, true),
    TRAINING("training",4, WallTrainingItem::class.java, true),
    PUSH("push",5, WallPushItem::class.java, false),
    LINK("weblink",6, WallLinkItem::class.java, true),
    QUIZ_DUEL("quizduel",7, WallQuizDuelItem::class.java, false),
    /**
     * ARTICLE and UNKNOWN are the only entries with a null itemClass; UNKNOWN, PUSH and QUIZ_DUEL
     * are the only ones with canBeBookmarked false.
     */
    ARTICLE("article",8, null, true);

    companion object {
        // Unknown values fall back to UNKNOWN
        @JvmStatic
        fun fromInteger(integerValue: Int): WallItemType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, UNKNOWN)
        }

        @JvmStatic
        fun fromString(stringValue: String?): WallItemType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, UNKNOWN)
        }

        private val intTypeMap = values().associateBy {it.intValue}
        private var stringTypeMap = values().associateBy {it.value}
    }
}

/*
 * Links each article layout to a string code, an integer code and the wall item class that
 * displays it. Lookups go back from either code to the entry. A null value, or one matching no
 * entry, resolves to TOP.
 */
package com.cylelix.lom.data.types

import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.wall.items.article.WallArticleLeftItem
import com.cylelix.lom.wall.items.article.WallArticleRightItem
import com.cylelix.lom.wall.items.article.WallArticleTopItem
import com.cylelix.lom.wall.items.common.WallItemInterface

enum class ArticleLayoutType constructor(val value: String, val intValue: Int, val itemClass: Class<out WallItemInterface>) {
    TOP("top", 101, WallArticleTopItem::class.java),
    LEFT("left", 102, WallArticleLeftItem::class.java),
    RIGHT("right", 103, WallArticleRightItem::class.java);

    companion object {

        /**
         * associateBy keeps the last entry for a repeated key, so both the string codes and the
         * integer codes must stay unique.
         */
        private val intTypeMap = ArticleLayoutType.entries.associateBy { it.intValue }
        private val stringTypeMap = ArticleLayoutType.entries.associateBy { it.value }

        /**
         * For example, "right" gives RIGHT, while an unknown value such as "bottom" gives TOP.
         */
        @JvmStatic
        fun fromString(stringValue: String?): ArticleLayoutType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, TOP)
        }

        @JvmStatic
        fun fromInteger(integerValue: Int): ArticleLayoutType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, TOP)
        }

    }
}

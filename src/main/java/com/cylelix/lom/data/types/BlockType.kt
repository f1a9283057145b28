/*
 * Describes each kind of block in a block list: its string code, integer code, layout resource and
 * the view class that binds it. Two companion maps, built once from the entries, turn either code
 * back into a type. A null value, or one matching no entry, becomes GAP, which makes it a spacer
 * rather than an error. Several types share one layout but differ in their view class, so the view
 * class decides how a block is bound.
 */
package com.cylelix.lom.data.types

import androidx.annotation.LayoutRes
import com.cylelix.framework.utils.CollectionUtils
import com.cylelix.lom.R
import com.cylelix.lom.blocksList.blocks.BlockAudioView
import com.cylelix.lom.blocksList.blocks.BlockBannerView
import com.cylelix.lom.blocksList.blocks.BlockButtonView
import com.cylelix.lom.blocksList.blocks.BlockGapView
import com.cylelix.lom.blocksList.blocks.BlockHighlightView
import com.cylelix.lom.blocksList.blocks.BlockImageView
import com.cylelix.lom.blocksList.blocks.BlockItemView
import com.cylelix.lom.blocksList.blocks.BlockQuoteView
import com.cylelix.lom.blocksList.blocks.BlockSeparatorView
import com.cylelix.lom.blocksList.blocks.BlockTextImageView
import com.cylelix.lom.blocksList.blocks.BlockTextView
import com.cylelix.lom.blocksList.blocks.BlockTitleView
import com.cylelix.lom.blocksList.blocks.BlockTrainingView
import com.cylelix.lom.blocksList.blocks.BlockVideoView

/**
 * layout is annotated as a layout resource on both the constructor parameter and the field, so
 * lint checks callers that pass or read it.
 */
enum class BlockType constructor(val value: String, val intValue: Int, @param:LayoutRes @field:LayoutRes val layout: Int, val itemClass: Class<out BlockItemView>) {
    /**
     * SEPARATOR uses 100 rather than the next number in the 1 to 12 run, so integer codes are not
     * a contiguous range.
     */
    SEPARATOR("separator", 100, R.layout.view_blocklist_separator, BlockSeparatorView::class.java),
    IMAGE("image", 1, R.layout.view_blocklist_image, BlockImageView::class.java),
    TEXT_IMAGE("text-image", 2, R.layout.view_blocklist_text_image, BlockTextImageView::class.java),
    AUDIO("audio", 3, R.layout.view_blocklist_audio, BlockAudioView::class.java),
    TEXT("text", 4, R.layout.view_blocklist_text, BlockTextView::class.java),
    BANNER("banner", 5, R.layout.view_blocklist_banner, BlockBannerView::class.java),
    BUTTON("button", 6, R.layout.view_blocklist_button, BlockButtonView::class.java),
    VIDEO("video", 7, R.layout.view_blocklist_video, BlockVideoView::class.java),
    GAP("gap", 8, R.layout.view_blocklist_gap, BlockGapView::class.java),
    /**
     * TITLE and HIGHLIGHT reuse the text layout of TEXT; only their view classes tell them apart.
     */
    TITLE("title", 9, R.layout.view_blocklist_text, BlockTitleView::class.java),
    HIGHLIGHT("highlight", 10, R.layout.view_blocklist_text, BlockHighlightView::class.java),
    QUOTE("quote", 11, R.layout.view_blocklist_quote, BlockQuoteView::class.java),
    TRAINING("training", 12, R.layout.view_blocklist_training, BlockTrainingView::class.java);

    companion object {

        /**
         * associateBy keeps the last entry for a repeated key, so a duplicate code would hide the
         * earlier type.
         */
        private val intTypeMap = BlockType.entries.associateBy { it.intValue }

        private val stringTypeMap = BlockType.entries.associateBy { it.value }

        @JvmStatic
        fun fromString(stringValue: String?): BlockType {
            return CollectionUtils.getOrDefault(stringTypeMap, stringValue, GAP)
        }

        /**
         * For example, 8 gives GAP, and so does an unknown code such as 13.
         */
        @JvmStatic
        fun fromInteger(integerValue: Int): BlockType {
            return CollectionUtils.getOrDefault(intTypeMap, integerValue, GAP)
        }

    }
}

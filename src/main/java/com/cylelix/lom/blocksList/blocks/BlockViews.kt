/*
 * Empty view types, one per block kind, all sharing the open base BlockItemView, which holds no
 * state or behaviour.
 */
package com.cylelix.lom.blocksList.blocks

/**
 * Open so that each block type can extend it; it declares no members.
 */
open class BlockItemView

class BlockSeparatorView : BlockItemView()
class BlockImageView : BlockItemView()
class BlockTextImageView : BlockItemView()
class BlockAudioView : BlockItemView()
class BlockTextView : BlockItemView()
class BlockBannerView : BlockItemView()
class BlockButtonView : BlockItemView()
class BlockVideoView : BlockItemView()
class BlockGapView : BlockItemView()
class BlockTitleView : BlockItemView()
class BlockHighlightView : BlockItemView()
class BlockQuoteView : BlockItemView()
class BlockTrainingView : BlockItemView()

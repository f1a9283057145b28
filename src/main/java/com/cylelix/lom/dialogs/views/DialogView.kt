package com.cylelix.lom.dialogs.views

import android.graphics.drawable.Drawable

/** A view that AbstractDialogFragment shows under its icon. */
interface DialogView {
    val iconDrawable: Drawable? get() = null
    val iconVectorResourceID: Int get() = -1
    val iconLottieResourceID: Int get() = -1
    val isLottie: Boolean get() = false
    val iconStaticPath: String? get() = null

    fun notifyIsShown() {}
}

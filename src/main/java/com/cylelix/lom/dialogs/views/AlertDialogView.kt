package com.cylelix.lom.dialogs.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.cylelix.lom.utils.configuration.StyleManager

/** A dialog view made of its layout, bound with ButterKnife. */
abstract class AlertDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), DialogView {

    abstract fun getLayoutResourceID(): Int

    init {
        orientation = VERTICAL
        View.inflate(context, getLayoutResourceID(), this)
        ButterKnife.bind(this)
    }

    /** Runs when the dialog shows the view. */
    open fun configure() {
        setBackgroundColor(StyleManager.sharedInstance().colorForKey("popup.background"))
    }
}

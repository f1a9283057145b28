/*
 * Adds a progress bar to AlertDialogView. It supplies its own layout, and after the parent's
 * configure step it resets the bar to 0 of 100 and colors the track and fill from StyleManager
 * keys.
 */
package com.cylelix.lom.dialogs.views

import android.content.Context
import android.util.AttributeSet
import butterknife.BindView
import com.cylelix.lom.utils.configuration.StyleManager
import com.cylelix.lom.views.AppCompatProgressBar
import com.cylelix.tom.red.R

class ProgressDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AlertDialogView(context, attrs, defStyleAttr) {

    /**
     * This id comes from com.cylelix.tom.red.R while the layout comes from com.cylelix.lom.R, so
     * the id must exist in that layout for binding to succeed.
     */
    @BindView(R.id.progressBar) lateinit var progressBar: AppCompatProgressBar

    override fun getLayoutResourceID(): Int = com.cylelix.lom.R.layout.view_dialog_send

    override fun configure() {
        super.configure()
        configureProgressBar()
    }

    private fun configureProgressBar() {
        // A maximum of 100 lets callers set the progress directly as a percentage.
        progressBar.max = 100
        progressBar.progress = 0
        progressBar.setProgressBackgroundColor(StyleManager.sharedInstance().colorForKey("popup.progressBar.track"))
        progressBar.setProgressColor(StyleManager.sharedInstance().colorForKey("popup.progressBar.progress"))
    }
}

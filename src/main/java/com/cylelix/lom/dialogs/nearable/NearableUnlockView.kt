/*
 * Shows a beacon-not-found dialog body that inflates its own layout, binds the title, description
 * and three buttons, and turns each button tap into an EventBus post instead of calling a
 * listener. The dialog host calls configureStyle with a language code after construction to apply
 * style keys and localized texts. Until then the views keep the layout's defaults. The DialogView
 * icon properties select a Lottie animation rather than a drawable, vector resource or static
 * path.
 */
package com.cylelix.lom.dialogs.nearable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.button.MaterialButton
import com.cylelix.lom.R
import com.cylelix.lom.dialogs.AbstractDialogFragment
import com.cylelix.lom.dialogs.views.DialogView
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.style
import com.cylelix.lom.extensions.styleMaterial
import com.cylelix.lom.extensions.upperCased
import org.greenrobot.eventbus.EventBus

class NearableUnlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), DialogView {

    @BindView(R.id.title)           lateinit var titleTextView:      TextView
    @BindView(R.id.description)     lateinit var descriptionTextView: TextView
    @BindView(R.id.pincode_button)  lateinit var pinCodeButton:       MaterialButton
    @BindView(R.id.retry_button)    lateinit var retryButton:         MaterialButton
    @BindView(R.id.cancel_button)   lateinit var cancelButton:        MaterialButton

    init {
        // Inflation has to come before binding, because ButterKnife looks the ids up in this
        // view's children, and binding first would leave the required views unfound.
        View.inflate(context, R.layout.view_nearable_dialog_unlock, this)
        ButterKnife.bind(this)
    }

    fun configureStyle(languageCode: String) {
        titleTextView.style("popup.title.text")
        descriptionTextView.style("popup.description.text")

        // The title is localized for the given language and then upper-cased, while the
        // description keeps the caption's own casing.
        titleTextView.text       = "NearableUnlockViewController.approachDeviceNearBeacon.title".localized(languageCode).upperCased()
        descriptionTextView.text = "NearableUnlockViewController.beaconsNotFound.caption".localized(languageCode)

        pinCodeButton.styleMaterial("button", title = "NearableUnlockViewController.pincode.button.title".localized(languageCode))
        retryButton.styleMaterial("button", title = "globals.retry".localized(languageCode))
        cancelButton.styleMaterial("button", title = "globals.cancel".localized(languageCode))
    }

    override val iconDrawable: Drawable? = null
    /**
     * This is -1 because no vector resource is used, since isLottie is true.
     */
    override val iconVectorResourceID: Int = -1
    override val iconLottieResourceID = R.raw.animation_beacon_missing
    override val isLottie: Boolean = true
    override val iconStaticPath: String? = null

    /**
     * No work is done when the dialog appears.
     */
    override fun notifyIsShown() {

    }
    //region events
    class RetryNearableRangingEvent
    /**
     * Like the retry event above, this event carries no data, so subscribers react to its type
     * alone.
     */
    class PinCodeNearableEvent

    @OnClick(R.id.cancel_button)
    fun onCancelButtonClick() {
        // Cancel posts the generic dismiss event from AbstractDialogFragment instead of an event
        // specific to this dialog.
        EventBus.getDefault().post(AbstractDialogFragment.DismissEvent())
    }

    @OnClick(R.id.retry_button)
    fun onRetryButtonClick() {
        EventBus.getDefault().post(RetryNearableRangingEvent())
    }

    @OnClick(R.id.pincode_button)
    fun onPinCodeButtonClick() {
        EventBus.getDefault().post(PinCodeNearableEvent())
    }

    //endregion
}

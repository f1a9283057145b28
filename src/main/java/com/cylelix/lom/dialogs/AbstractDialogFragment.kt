/*
 * Wraps the given DialogView under a centred icon in a vertical layout and shows it as a dialog.
 * While started it is registered on the default EventBus, so posting a DismissEvent closes it. On
 * start, an AlertDialogView also gets configure, and any view gets notifyIsShown.
 */
package com.cylelix.lom.dialogs

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.cylelix.lom.dialogs.views.AlertDialogView
import com.cylelix.lom.dialogs.views.DialogView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** Shows a DialogView under its icon; a DismissEvent on the EventBus closes it. */
open class AbstractDialogFragment(private val dialogView: DialogView? = null) : DialogFragment() {

    class DismissEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view when dialogView is missing or is not a View. The next line detaches the
        // content from any earlier parent, since addView throws on a view that already has one.
        val content = dialogView as? View ?: return null
        (content.parent as? ViewGroup)?.removeView(content)
        val layout = LinearLayout(inflater.context)
        layout.orientation = LinearLayout.VERTICAL
        // ICON_SIZE is in pixels, because LayoutParams takes raw pixel sizes.
        layout.addView(iconView(dialogView), LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE).apply { gravity = android.view.Gravity.CENTER })
        layout.addView(content)
        return layout
    }

    /**
     * A Lottie icon takes precedence. Otherwise the first one set among drawable, vector resource
     * and file path is used, and when none is set the image stays empty.
     */
    private fun iconView(dialogView: DialogView): View = if (dialogView.isLottie) {
        LottieAnimationView(requireContext()).apply {
            setAnimation(dialogView.iconLottieResourceID)
            playAnimation()
        }
    } else {
        ImageView(requireContext()).apply {
            when {
                dialogView.iconDrawable != null -> setImageDrawable(dialogView.iconDrawable)
                dialogView.iconVectorResourceID != -1 -> setImageResource(dialogView.iconVectorResourceID)
                dialogView.iconStaticPath != null -> setImageBitmap(BitmapFactory.decodeFile(dialogView.iconStaticPath))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        (dialogView as? AlertDialogView)?.configure()
        dialogView?.notifyIsShown()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onDismissEvent(event: DismissEvent) {
        dismiss()
    }

    companion object {
        private const val ICON_SIZE = 200
    }
}

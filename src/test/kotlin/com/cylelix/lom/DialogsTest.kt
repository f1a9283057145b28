/*
 * Shows two dialog views inside AbstractDialogFragment on a Robolectric MainActivity. The progress
 * test checks that ProgressDialogView's bar starts at 0 of 100, takes its colors from
 * StyleManager's popup keys, and draws progress as a drawable level. The nearable test sets
 * NearableUnlockView to French, waits for its Lottie icon and compares every text. It then checks
 * that the retry and PIN buttons post their events on the default EventBus and that cancel
 * dismisses the fragment. The main looper is idled after each click so that each one is processed.
 */
package com.cylelix.lom

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.cylelix.lom.dialogs.AbstractDialogFragment
import com.cylelix.lom.dialogs.nearable.NearableUnlockView
import com.cylelix.lom.dialogs.views.ProgressDialogView
import com.cylelix.lom.utils.configuration.StyleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val posted = mutableListOf<String>()

    /**
     * Records the events posted by the nearable buttons, in order, while the test is registered on
     * the EventBus.
     */
    @Subscribe fun on(event: NearableUnlockView.RetryNearableRangingEvent) { posted += "retry" }
    @Subscribe fun on(event: NearableUnlockView.PinCodeNearableEvent) { posted += "pin" }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun progressDialogShowsStyledBar() {
        val view = ProgressDialogView(activity)
        AbstractDialogFragment(view).show(activity.supportFragmentManager, "progress")
        idle()

        val bar = view.progressBar
        assertEquals(listOf(true, 0, 100), listOf(bar.isShown, bar.progress, bar.max))
        assertEquals(listOf("background", "progressBar.track", "progressBar.progress").map { StyleManager.sharedInstance().colorForKey("popup.$it") },
            listOf((view.background as ColorDrawable).color, bar.progressBackgroundTintList!!.defaultColor, bar.progressTintList!!.defaultColor))
        bar.progress = 50
        // Drawable levels run from 0 to 10000, so progress 50 of max 100 sets level 5000 on the
        // progress layer.
        assertEquals(5000, (bar.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress).level)
    }

    @Test
    fun nearableDialogInFrenchPostsAndCloses() {
        val view = NearableUnlockView(activity).apply { configureStyle("fr") }
        val fragment = AbstractDialogFragment(view).also { it.show(activity.supportFragmentManager, "nearable") }
        EventBus.getDefault().register(this)
        idle()

        assertTrue(fragment.dialog!!.isShowing)
        // The animation loads asynchronously, so the test waits for a composition. It then
        // compares it, by its string form, with the beacon-missing animation loaded synchronously.
        val icon = (fragment.requireView() as ViewGroup).getChildAt(0) as LottieAnimationView
        idleUntil { icon.composition != null }
        val beacon = LottieCompositionFactory.fromRawResSync(activity, R.raw.animation_beacon_missing).value
        assertEquals("$beacon", "${icon.composition}")
        assertEquals(listOf("APPROCHEZ-VOUS DE LA BALISE", "Aucune balise n'a été trouvée à proximité.", "Code PIN", "Réessayer", "Annuler"),
            view.run { listOf(titleTextView, descriptionTextView, pinCodeButton, retryButton, cancelButton) }.map { it.text.toString() })

        view.retryButton.performClick()
        idle() // ButterKnife takes one click per frame
        view.pinCodeButton.performClick()
        idle()
        // The retry click posted RetryNearableRangingEvent and the PIN click posted
        // PinCodeNearableEvent, in that order.
        assertEquals(listOf("retry", "pin"), posted)
        view.cancelButton.performClick()
        idle()
        EventBus.getDefault().unregister(this)
        // Cancel removes the fragment from the manager and leaves it with no dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("nearable"))
        assertNull(fragment.dialog)
    }
}

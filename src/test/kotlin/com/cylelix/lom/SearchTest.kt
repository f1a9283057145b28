/*
 * Exercises search in MainActivity against StubService. The RxJava computation scheduler is
 * replaced by a TestScheduler, so the 500 ms pause after typing passes only when the test advances
 * it. start launches the activity and idles one second; expectRows advances the scheduler and
 * waits for the adapter count. setOnline switches the shadow ConnectivityManager's active network
 * and broadcasts CONNECTIVITY_ACTION. The tests cover paging, tabs, offline state, clearing the
 * field, empty results, leaving at once, and selection mode returning a picked recommendation.
 */
package com.cylelix.lom

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.views.EmptyStatePlaceholderView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val scheduler = TestScheduler()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: Activity get() = controller.get()

    @Before
    fun setUp() {
        // Every timer on the computation scheduler now waits on this scheduler, which moves only
        // on advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun tearDown() {
        // Restores the default schedulers so later tests run on real time again.
        RxJavaPlugins.reset()
    }

    private fun start(intent: Intent) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    private val field get() = activity.findViewById<TextInputEditText>(R.id.searchEditText)
    private val placeholder get() = activity.findViewById<EmptyStatePlaceholderView>(R.id.noData)

    /** Lets the 500 ms pause pass, then waits for the list to hold count rows. */
    private fun expectRows(count: Int) {
        scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        idleUntil { list.adapter!!.itemCount == count }
    }

    private fun firstTitle() = (list.getChildAt(0) as TextView).text.toString()

    private fun placeholderImage() = shadowOf(placeholder.imageView.drawable).createdFromResId

    private fun setOnline(online: Boolean) {
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Offline is modeled as having no active network at all.
        val info = if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
        shadowOf(manager).setActiveNetworkInfo(info)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typingSearchesTheSelectedSectionPageByPageAndOffline() {
        // Twelve training objects and one article: the trainings tab loads a first page of 10 rows
        // and the articles tab one row.
        val objects = (1..12).joinToString(",") { """{"uid": "c-$it", "title": "Course $it", "type": "TomMcTraining"}""" }
        StubService("""[$objects, {"uid": "a-1", "title": "Course article", "type": "TomMcCommunication"}]""").use {
            start(Intent(LomApplication.instance, MainActivity::class.java))
            assertEquals(R.drawable.ic_empty_state_search, placeholderImage())

            field.setText("course")
            expectRows(10)
            assertEquals("Course 1", firstTitle())
            // Going through stop and restart keeps the query text and the 10 loaded rows.
            controller.pause().stop().restart().start().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("course", field.text.toString())
            assertEquals(10, list.adapter!!.itemCount)
            // Scrolling to the last row of the page loads the next page, which brings the count to
            // 12.
            list.scrollToPosition(9)
            idleUntil { list.adapter!!.itemCount == 12 }

            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            expectRows(1)
            assertEquals("Course article", firstTitle())
            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
            expectRows(10)

            // Waits until a receiver for CONNECTIVITY_ACTION is registered, since the broadcasts
            // from setOnline reach only registered receivers.
            idleUntil { shadowOf(LomApplication.instance).registeredReceivers.any { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) } }
            setOnline(false)
            // Going offline empties the list, shows the no-network image and disables the field.
            // Back online, the field is enabled again and the query reloads 10 rows.
            assertEquals(0, list.adapter!!.itemCount)
            assertEquals(R.drawable.ic_no_network, placeholderImage())
            assertFalse(field.isEnabled)
            setOnline(true)
            assertTrue(field.isEnabled)
            expectRows(10)

            // The text input's end icon clears both the field and the list.
            activity.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
            assertEquals("", field.text.toString())
            assertEquals(0, list.adapter!!.itemCount)

            field.setText("nothing like it")
            scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            // A query with no match shows the "No results" caption.
            idleUntil { placeholder.captionView.text == "No results" }
        }
    }

    @Test
    fun leavingAtOnceLeavesTheDelayedFieldWorkNothingToCrashOn() {
        // Destroys the activity right after setup, then idles one second so any delayed field work
        // runs after the destroy; the test passes if nothing throws.
        Robolectric.buildActivity(MainActivity::class.java, Intent(LomApplication.instance, MainActivity::class.java))
            .setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun selectionModeHandsThePickedRecommendationBack() = StubService().use {
        start(Intent(LomApplication.instance, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_RECOMMENDATION_SELECTION, true)
            .putExtra(MainActivity.EXTRA_QUERY, "nego")
            .putExtra(MainActivity.EXTRA_SEARCH_TYPE, SearchType.TRAININGS as android.os.Parcelable))
        // These extras open selection mode on the query "nego" in TRAININGS, which gives 5 rows
        // from the stub's own data.
        expectRows(5)
        // Selection mode hides the tabs and bottom navigation, titles the bar Recommendation and
        // shows a Back button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation).visibility)
        assertEquals("Recommendation", activity.findViewById<TextView>(R.id.actionBarTitle).text.toString())
        assertEquals("Back", activity.findViewById<TextView>(R.id.actionBarLeftButton).text.toString())

        // Clicking a row returns RESULT_OK with the row's uid and title, then finishes the
        // activity.
        list.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("tr-1", shadowOf(activity).resultIntent.getStringExtra(MainActivity.RESULT_UID))
        assertEquals("Negotiation basics", shadowOf(activity).resultIntent.getStringExtra(MainActivity.RESULT_TITLE))
        assertTrue(activity.isFinishing)
    }
}

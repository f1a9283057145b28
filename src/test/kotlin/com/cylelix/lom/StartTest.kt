/*
 * Starts MainActivity from the package's launcher intent and checks the default screen.
 * SearchFragment fills the container, and the tabs are tagged TRAININGS, ARTICLES and TOOLBOXES.
 * The bottom navigation is shown with the search item selected, the logo is visible and the left
 * action bar button is hidden.
 */
package com.cylelix.lom

import android.content.Intent
import android.os.Looper
import android.view.View
import com.cylelix.lom.search.list.SearchFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherIntentShowsTheSearchScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Intent(launch) copies the launcher intent, so the activity receives the same action and
        // category as a launcher start.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(launch)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SearchFragment)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The check reads each tab's tag rather than its visible label.
        assertEquals(listOf("TRAININGS", "ARTICLES", "TOOLBOXES"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag.toString() })
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
        assertEquals(R.id.tab_search, bottomNavigation.selectedItemId)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.actionBarLogo).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.actionBarLeftButton).visibility)
    }
}

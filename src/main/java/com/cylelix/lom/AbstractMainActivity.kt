/*
 * Hosts screens in one container, under an action bar and above a bottom navigation. Each
 * AbstractFragment calls configureForFragment on resume, so the tabs and the left button follow
 * the screen on top. The left button either starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP or
 * acts as back. A back press goes to a registered Flutter fragment while that fragment is added,
 * and otherwise takes the default handling.
 */
package com.cylelix.lom

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cylelix.lom.home.ActionBarController
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.flutter.embedding.android.FlutterFragment

abstract class AbstractMainActivity : AppCompatActivity() {

    private lateinit var actionBarController: ActionBarController
    private var flutterFragment: FlutterFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // HOME starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so when an instance already
        // exists in the task, the activities above it are finished. Every other mode behaves like
        // a back press.
        actionBarController = ActionBarController(findViewById(R.id.actionBar)) { mode ->
            when (mode) {
                ActionBarController.LeftButtonMode.HOME ->
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                else -> onBackPressed()
            }
        }
    }

    fun getActionBarController(): ActionBarController = actionBarController

    /** Shows a fragment in the container; the first one is the first screen. */
    fun showFragment(fragment: AbstractFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** Called by the fragment on screen each time it resumes. */
    fun configureForFragment(fragment: AbstractFragment) {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bottomNavigation.visibility = if (fragment.showTabs()) View.VISIBLE else View.GONE
        // A null itemId leaves the current tab selection unchanged.
        fragment.tabItem().itemId?.let { bottomNavigation.selectedItemId = it }
        actionBarController.setLeftButtonMode(fragment.leftButtonMode())
    }

    /** The Flutter fragment on screen gets the back press. */
    fun setFlutterFragment(fragment: FlutterFragment?) {
        flutterFragment = fragment
    }

    override fun onBackPressed() {
        val fragment = flutterFragment
        if (fragment != null && fragment.isAdded) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }
}

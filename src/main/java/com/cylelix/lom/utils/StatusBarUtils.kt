/*
 * Sets an activity window's status bar colour to the given value.
 */
package com.cylelix.lom.utils

import android.app.Activity

object StatusBarUtils {
    @JvmStatic
    fun colorStatusBar(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}

/*
 * Passes debug and error messages, with their tag, straight to Android's Log.
 */
package com.cylelix.framework.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

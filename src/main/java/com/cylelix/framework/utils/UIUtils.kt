/*
 * Hides the soft keyboard through the input method service, using the view's window token; a null
 * view returns at once and does nothing.
 */
package com.cylelix.framework.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object UIUtils {
    @JvmStatic
    fun hideSoftKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * Runs on a Timer thread. It queries the web service's user search with the text captured after
 * "@", then posts the parsed users to the listener on the main thread.
 */
package com.cylelix.lom.comments.utils

import android.os.Handler
import android.os.Looper
import com.cylelix.framework.utils.LogUtils
import com.cylelix.lom.wsTom.WebService
import java.util.TimerTask

/** Looks up the users whose name matches the text typed after "@" and hands them to the manager's listener. */
class MentionDebounceAction(private val manager: InputMentionsManager, text: CharSequence?) : TimerTask() {

    /**
     * Fixed at construction, so typing after scheduling does not change the query; endIndex is
     * capped at the text length.
     */
    private val query = text?.subSequence(manager.startIndex, manager.endIndex.coerceAtMost(text.length)).toString()

    override fun run() {
        try {
            val users = WebService.get("users/search", mapOf("query" to query)).getJSONArray("users")
            val found = (0 until users.length()).map { users.getJSONObject(it) }
                .map { InputMentionsManager.MentionUser(it.getString("uid"), it.getString("name")) }
            Handler(Looper.getMainLooper()).post { manager.listener.mentionUsersFound(found) }
        } catch (e: Exception) {
            LogUtils.e("MentionDebounceAction", "Users not found for $query: $e")
        }
    }
}

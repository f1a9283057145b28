package com.cylelix.lom.utils.liveSession

import android.content.Context
import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.wsTom.WebService

object LiveSessionUtils {
    /** Sends the saved sessions of live sequences that were not sent yet. */
    @JvmStatic
    fun syncLiveSession(context: Context?) {
        val sessions = RealmManager.defaultRealm.where("Session", "sent", false).filter { it.optBoolean("isLiveEnabled") }
        WebService.sendSessions("live/sessions", sessions)
    }
}

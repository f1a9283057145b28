/*
 * Builds a Session record from a sequence, a duration and the caller-set progress, points and
 * data. It writes the record in one database transaction, marked as not yet sent.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.archive.ArchivableMap
import com.cylelix.lom.data.realm.RealmManager
import org.json.JSONObject

/** The result of one run of a sequence. */
class Session(private val sequence: Sequence, private val duration: Long) {

    var progress = 0.0
    var points = 0
    var data: ArchivableMap<Any>? = null

    /** Stores the session and returns its record. */
    fun save(): JSONObject {
        // Assigned inside the transaction lambda; lateinit lets it be returned once the
        // transaction ends.
        lateinit var record: JSONObject
        RealmManager.defaultRealm.executeTransaction { realm ->
            record = realm.createObject("Session")
                .put("sequenceUid", sequence.uid)
                .put("trainingUid", sequence.training.uid)
                .put("isLiveEnabled", sequence.isLiveEnabled)
                .put("date", System.currentTimeMillis())
                .put("duration", duration)
                .put("progress", progress)
                .put("points", points)
                .put("data", data?.let { JSONObject(it as Map<*, *>) })
                .put("sent", false)
        }
        return record
    }
}

package com.cylelix.lom.data

import com.cylelix.lom.data.model.impl.Sequence
import com.cylelix.lom.data.model.impl.Session
import com.cylelix.lom.wsTom.WebService

/** Times one run of a sequence and saves its session. */
class ActivitiesTracker(private val sequence: Sequence) {

    interface SessionBlock {
        fun configureSession(session: Session)
    }

    private var startTime: Long? = null

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun cancel() {
        startTime = null
    }

    /** Saves the session that block configures, and sends it to the web service when send is true. */
    fun stop(block: SessionBlock?, send: Boolean) {
        val start = startTime ?: return
        startTime = null
        val session = Session(sequence, (System.currentTimeMillis() - start) / 1000)
        block?.configureSession(session)
        val record = session.save()
        if (send) WebService.sendSessions("sessions", listOf(record))
    }
}

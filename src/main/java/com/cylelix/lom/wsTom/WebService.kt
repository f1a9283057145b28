/*
 * Makes blocking HTTP requests to the configured base URL and parses each response body as a JSON
 * object. get adds encoded query parameters and post sends a JSON body, and both go through
 * request. sendSessions runs a post as an RxJava Completable on the io scheduler. It marks the
 * records sent on the main thread only after that post succeeds.
 */
package com.cylelix.lom.wsTom

import com.cylelix.framework.utils.LogUtils
import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.utils.configuration.ConfigurationManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The web service at the configuration's webServiceBaseUrl. Calls block: make them off the main thread. */
object WebService {

    @JvmStatic
    fun get(path: String, parameters: Map<String, Any>): JSONObject =
        request(path + "?" + parameters.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }, null)

    @JvmStatic
    fun post(path: String, body: JSONObject): JSONObject = request(path, body)

    private fun request(path: String, body: JSONObject?): JSONObject {
        // Trailing slashes are trimmed from the base so that exactly one separates it from path.
        val connection = URL(ConfigurationManager.get().webServiceBaseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            // Any status outside 2xx throws an IOException, so error bodies are never parsed.
            if (connection.responseCode !in 200..299) throw java.io.IOException("HTTP ${connection.responseCode} for $path")
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            // The connection is closed whether the request returns or throws.
            connection.disconnect()
        }
    }

    /** Sends saved session records in the background, then marks them sent. */
    @JvmStatic
    fun sendSessions(path: String, records: List<JSONObject>) {
        if (records.isEmpty()) return
        // Each record is copied through its string form, so the body does not change with later
        // edits to the records.
        val body = JSONObject().put("sessions", JSONArray(records.map { JSONObject(it.toString()) }))
        Completable.fromAction { post(path, body) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs only on success; a failure is just logged and leaves the records unsent for
                // a later attempt.
                RealmManager.defaultRealm.executeTransaction { records.forEach { it.put("sent", true) } }
            }, { LogUtils.e("WebService", "Sessions not sent to $path: $it") })
    }
}

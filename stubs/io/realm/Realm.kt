/*
 * Stand-in for Realm's Java API, whose native core cannot load on the JVM: a small working
 * replacement of the members this app calls. A database is one JSON file in the files dir:
 * {"schemaVersion": N, "objects": {"ClassName": [record, ...]}}. Records are JSONObjects; writes
 * made in a transaction are written to the file when it ends.
 */
package io.realm

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class Realm private constructor(private val file: File, private val store: Store) {

    private class Store(val data: JSONObject) {
        var openCount = 0
    }

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private fun records(className: String): JSONArray {
        val objects = store.data.getJSONObject("objects")
        return objects.optJSONArray(className) ?: JSONArray().also { objects.put(className, it) }
    }

    /** The records of className whose field equals value. */
    fun where(className: String, field: String, value: Any?): List<JSONObject> {
        val records = records(className)
        return (0 until records.length()).map { records.getJSONObject(it) }.filter { it.opt(field) == value }
    }

    /** A new empty record of className; call it inside a transaction. */
    fun createObject(className: String): JSONObject = JSONObject().also { records(className).put(it) }

    fun executeTransaction(transaction: Transaction) {
        synchronized(store) {
            transaction.execute(this)
            file.writeText(store.data.toString())
        }
    }

    fun close() = synchronized(stores) {
        if (--store.openCount == 0) stores.remove(file.path)
    }

    companion object {
        private lateinit var context: Context
        private val stores = HashMap<String, Store>()

        @JvmStatic
        fun init(context: Context) = synchronized(stores) {
            this.context = context.applicationContext
            stores.clear()
        }

        /** Opens the configured file, migrating it when its schema version is lower. */
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = synchronized(stores) {
            val file = File(context.filesDir, configuration.name)
            val store = stores.getOrPut(file.path) { Store(load(file, configuration)) }
            store.openCount++
            Realm(file, store)
        }

        private fun load(file: File, configuration: RealmConfiguration): JSONObject {
            val version = configuration.schemaVersion
            if (!file.exists()) file.writeText(JSONObject().put("schemaVersion", version).put("objects", JSONObject()).toString())
            val data = JSONObject(file.readText())
            val storedVersion = data.getLong("schemaVersion")
            require(storedVersion <= version) { "Provided schema version $version is less than last set version $storedVersion." }
            if (storedVersion < version) {
                checkNotNull(configuration.migration) { "Migration is required from $storedVersion to $version" }
                    .migrate(DynamicRealm(), storedVersion, version)
                data.put("schemaVersion", version)
                file.writeText(data.toString())
            }
            return data
        }

        /** Removes the file; refused while an instance of it is open. */
        @JvmStatic
        fun deleteRealm(configuration: RealmConfiguration): Boolean = synchronized(stores) {
            val file = File(context.filesDir, configuration.name)
            check(file.path !in stores) { "It's not allowed to delete the file associated with an open Realm." }
            file.delete()
        }
    }
}

class RealmConfiguration private constructor(val name: String, val schemaVersion: Long, val migration: RealmMigration?) {
    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration(name, schemaVersion, migration)
    }
}

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class DynamicRealm internal constructor() {
    val schema = RealmSchema()
}

class RealmSchema internal constructor()

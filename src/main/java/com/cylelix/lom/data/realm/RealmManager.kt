/*
 * Sets up and hands out the app's Realm database. initialize copies a bundled, prepopulated
 * database from assets into the files directory when no file exists there, so it must run before
 * the first open for that copy to be used. One configuration is built lazily and shared by every
 * open and delete call; it fixes the schema version and a migration that chains the numbered
 * steps. openRealm stores an instance in defaultRealm, which closeRealm and deleteRealm read, so
 * those calls need openRealm to have run first.
 */
package com.cylelix.lom.data.realm

import android.content.Context

import com.cylelix.framework.utils.FileUtils
import com.cylelix.framework.utils.LogUtils
import com.cylelix.lom.data.AssetsManager

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmSchema

import java.io.File

object RealmManager {

    private val TAG = RealmManager::class.java.simpleName
    private val REALM_NAME = "default.realm"

    /**
     * Realm runs the migration below when a stored file has an older schema version than this. The
     * step chain must therefore carry every older file up to this number.
     */
    private val REALM_SCHEMA_VERSION = 32
    /**
     * Null until the first call to defaultRealmConfiguration, then reused for every later call.
     */
    private var defaultRealmConfiguration: RealmConfiguration? = null
    /**
     * A lateinit property, so reading it before openRealm throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var defaultRealm: Realm
        private set

    @JvmStatic
    fun initialize(context: Context) {
        // Uses the same file name as the configuration and Realm's default directory, so opening
        // the database picks up the copied file.
        val realmFile = File(context.filesDir, REALM_NAME)
        if (!realmFile.exists()) {
            // A failed copy is only logged. Startup continues, and Realm creates a new file on
            // open instead of using the prepopulated data.
            try {
                val inputStream = AssetsManager.sharedInstance().inputStreamForFile(REALM_NAME)
                FileUtils.copyFile(inputStream, realmFile)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "Prepopulated database could not be copied to " + realmFile.absolutePath)
            }
        }
    }

    @JvmStatic
    fun openRealm() {
        // Realm instances are confined to the thread that opened them, so this shared instance
        // serves only the opening thread; other threads should use realmForCurrentThread.
        defaultRealm = Realm.getInstance(defaultRealmConfiguration())
        LogUtils.d(TAG, "Default REALM opened")
    }

    @JvmStatic
    fun closeRealm() {
        // Throws if openRealm has not set defaultRealm yet.
        defaultRealm.close()
    }

    @JvmStatic
    fun deleteRealm() {
        // Realm refuses to delete a database while instances of it are still open, so the shared
        // instance is closed first.
        closeRealm()
        Realm.deleteRealm(defaultRealmConfiguration())
    }

    @JvmStatic
    fun realmForCurrentThread(): Realm {
        // Returns a separate instance for the calling thread, which the caller must close itself.
        return Realm.getInstance(defaultRealmConfiguration())
    }

    @JvmStatic
    fun defaultRealmConfiguration(): RealmConfiguration {
        // The configuration is built once, on first use, so every later open or delete uses the
        // same name, version and migration.
        if (defaultRealmConfiguration == null) {
            defaultRealmConfiguration = RealmConfiguration.Builder()
                    .schemaVersion(REALM_SCHEMA_VERSION.toLong())
                    .name(REALM_NAME)
                    .migration(migration)
                    .build()
        }
        return defaultRealmConfiguration!!
    }

    /**
     * Passes the version through every step in order, and each step acts only when its start
     * version equals the current value. For example, a step built with start version 30 runs when
     * the value is 30 and returns 31. A step starting at 31 then sees 31 and returns 32. Every
     * step whose start does not match returns the value unchanged.
     */
    private val migration = RealmMigration { realm, oldVersion, newVersion ->
        LogUtils.d(TAG, "DATABASE MIGRATION FROM v" + oldVersion + " to v" + newVersion)

        val schema = realm.schema
        var currentVersion = oldVersion

        // The order of these steps matters: each one relies on the value left by the step before
        // it, so a new step must be added at the end.
        currentVersion =  MigrationToVersion1().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion2().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion3().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion4().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion5().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion6().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion7().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion8().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion9().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion10().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion11().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion12().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion13().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion14().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion15().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion16().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion17().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion18().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion19().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion20().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion21().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion22().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion23().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion24().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion25().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion26().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion27().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion28().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion29().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion30().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion31().migrateFrom(currentVersion, schema)
        currentVersion =  MigrationToVersion32().migrateFrom(currentVersion, schema)

        LogUtils.d(TAG, "DATABASE MIGRATION COMPLETED : v$currentVersion")
    }

    /**
     * Subclasses supply their start version and the schema changes made in onMigration.
     * migrateFrom decides whether those changes run.
     */
    abstract class RealmManagerMigration
    constructor(private val startVersion: Long) {
        // Runs this step only when the schema is exactly at its start version, then reports the next version
        fun migrateFrom(fromVersion: Long, schema: RealmSchema): Long {
            var toVersion = fromVersion
            if (startVersion == fromVersion) {
                onMigration(schema)
                logSuccess(fromVersion)
                // Advances by exactly one, so each step moves the schema forward a single version.
                toVersion++
            }
            return toVersion
        }

        // Logs under the outer manager's TAG, so messages from every step appear under one tag.
        private fun logSuccess(oldVersion: Long) {
            LogUtils.d(TAG, "----> Database migration from v" + oldVersion + " to v" + (oldVersion+1) + " successful")
        }

        protected abstract fun onMigration(schema: RealmSchema)
    }
}

/*
 * Sets up the app at process start. It keeps the instance for global access, initialises Realm and
 * the app's database, and caches one Flutter engine under a fixed id.
 */
package com.cylelix.lom

import android.app.Application
import com.cylelix.lom.data.realm.RealmManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.realm.Realm

class LomApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Realm.init(this)
        RealmManager.initialize(this)
        RealmManager.openRealm()
        // SequenceScrambleGameFragment shows its game on this engine and does not create one.
        FlutterEngineCache.getInstance().put("flutter_engine_id", FlutterEngine(this))
    }

    companion object {
        @JvmStatic
        lateinit var instance: LomApplication
            /**
             * Only this class assigns it.
             */
            private set
    }
}

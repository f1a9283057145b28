/* Stand-in for Flutter's engine and its cache (see io.flutter.plugin.common.MethodChannel): no Dart runs. */
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val plugins = Plugins(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor.binaryMessenger))

    /** Attaches each plugin once. */
    class Plugins(private val binding: FlutterPlugin.FlutterPluginBinding) {
        private val plugins = mutableListOf<FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            // Skips only a plugin equal to one already added, whereas Flutter skips any plugin
            // whose class is already registered.
            if (plugin in plugins) return
            plugins += plugin
            plugin.onAttachedToEngine(binding)
        }
    }
}

class FlutterEngineCache private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    fun put(engineId: String, engine: FlutterEngine) {
        engines[engineId] = engine
    }

    fun get(engineId: String): FlutterEngine? = engines[engineId]

    companion object {
        private val instance = FlutterEngineCache()

        @JvmStatic
        fun getInstance() = instance
    }
}

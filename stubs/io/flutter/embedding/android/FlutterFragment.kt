/* Stand-in for Flutter's fragment (see io.flutter.plugin.common.MethodChannel): an empty view on a cached engine. */
package io.flutter.embedding.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall

open class FlutterFragment : Fragment() {

    var flutterEngine: FlutterEngine? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        flutterEngine = FlutterEngineCache.getInstance().get(requireArguments().getString(ARG_CACHED_ENGINE_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /** Asks Dart to pop its route; no Dart route stands here, so the activity finishes as the root pop does. */
    fun onBackPressed() {
        flutterEngine?.dartExecutor?.binaryMessenger?.send("flutter/navigation", MethodCall("popRoute", null))
        activity?.finish()
    }

    class CachedEngineFragmentBuilder(private val engineId: String) {
        fun build(): FlutterFragment = FlutterFragment().apply {
            arguments = Bundle().apply { putString(ARG_CACHED_ENGINE_ID, engineId) }
        }
    }

    companion object {
        private const val ARG_CACHED_ENGINE_ID = "cached_engine_id"

        @JvmStatic
        fun withCachedEngine(engineId: String) = CachedEngineFragmentBuilder(engineId)
    }
}

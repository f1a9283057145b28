/*
 * Wraps one named Flutter MethodChannel. registerMethodChannelTo creates the channel on an
 * engine's binary messenger, and only after that do setMethodChannelHandler and invokeMethod take
 * effect. Calls made before registration are dropped silently.
 */
package com.cylelix.lom.flutter

import com.cylelix.framework.utils.LogUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class FlutterMethodChannelAdapter(private val methodChannelName: String) : IFlutterMethodChannelAdapter {
    private lateinit var methodChannel: MethodChannel
    /**
     * This flag guards every use of the lateinit channel, since reading it before registration
     * would throw.
     */
    private var isMethodChannelInitialized: Boolean = false

    override fun setMethodChannelHandler(handler: MethodChannel.MethodCallHandler) {
        if (isMethodChannelInitialized) {
            LogUtils.d("MethodChannel", "Setup handler")
            methodChannel.setMethodCallHandler(handler)
        }
    }

    /**
     * Registering again replaces the channel, and a handler set earlier stays on the old channel
     * until it is set again.
     */
    override fun registerMethodChannelTo(flutterEngine: FlutterEngine) {
        LogUtils.d("MethodChannel", "Registering to engine")
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, methodChannelName)
        isMethodChannelInitialized = true
    }

    override fun invokeMethod(name: String, arguments: Any?) {
        if (isMethodChannelInitialized) {
            LogUtils.d(
                "MethodChannel",
                "Invoking $name with [${arguments?.javaClass?.simpleName ?: "Undefined"}]\n" +
                        "==> $arguments\n" +
                        "********************************"
            )
            methodChannel.invokeMethod(name, arguments)
        }
    }
}

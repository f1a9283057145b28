/*
 * Stand-in for Flutter's embedding, which is not served here: the members this app calls. No Dart
 * runs; the messenger records each call Android makes toward Dart, and a caller plays the Dart side
 * through invokeFromDart.
 */
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

class BinaryMessenger {
    /** Each call made toward Dart, with its channel's name, oldest first. */
    val sentCalls = mutableListOf<Pair<String, MethodCall>>()
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler) {
        handlers[channel] = handler
    }

    fun send(channel: String, call: MethodCall) {
        sentCalls += channel to call
    }

    /** Plays the Dart side: hands call to the handler registered on channel. */
    fun invokeFromDart(channel: String, call: MethodCall, result: MethodChannel.Result) {
        checkNotNull(handlers[channel]) { "No handler on $channel" }.onMethodCall(call, result)
    }
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler) = messenger.setMethodCallHandler(name, handler)

    fun invokeMethod(method: String, arguments: Any?) = messenger.send(name, MethodCall(method, arguments))
}

/*
 * Two interfaces: one for an adapter that takes a method-call handler, registers with a Flutter
 * engine and invokes named methods, and one for a fragment holding such an adapter and an initial
 * route.
 */
package com.cylelix.lom.flutter

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

interface IFlutterMethodChannelAdapter {
    fun setMethodChannelHandler(handler: MethodChannel.MethodCallHandler)
    fun registerMethodChannelTo(flutterEngine: FlutterEngine)
    fun invokeMethod(name: String, arguments: Any?)
}

interface ISequenceFlutterFragment {
    val initialRoute: String
    var adapter: IFlutterMethodChannelAdapter
}

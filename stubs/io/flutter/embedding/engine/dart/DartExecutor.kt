/* Stand-in for Flutter's DartExecutor (see io.flutter.plugin.common.MethodChannel): no Dart runs. */
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}

package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.DartMessenger;

/** Stand-in for Flutter's Dart executor and its messenger to the Dart side. */
public final class DartExecutor {
    /**
     * Flutter's DartExecutor is itself the messenger and returns it from getBinaryMessenger().
     */
    public final DartMessenger binaryMessenger = new DartMessenger();
}

package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Stand-in for Flutter's engine and its Dart executor. */
public final class FlutterEngine {
    /**
     * Flutter's engine takes a Context and offers getDartExecutor() instead.
     */
    public final DartExecutor dartExecutor = new DartExecutor();
}

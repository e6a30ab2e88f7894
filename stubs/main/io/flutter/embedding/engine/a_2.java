package io.flutter.embedding.engine;

import E4.b_2;

/** Stand-in for Flutter's engine: c is its Dart executor. */
public final class a_2 {
    public final b_2 c = new b_2();
}

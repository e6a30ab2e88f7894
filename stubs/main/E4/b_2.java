package E4;

import N4.DartMessenger;

/** Stand-in for Flutter's Dart executor: q is its messenger to the Dart side. */
public final class b_2 {
    public final DartMessenger q = new DartMessenger();
}

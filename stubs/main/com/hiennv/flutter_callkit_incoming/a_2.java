package com.hiennv.flutter_callkit_incoming;

import android.app.Activity;

/** Stand-in for the call-kit plug-in's helper (not served): the platform's own calls (API 27 and above). */
public final class a_2 {
    private a_2() {
    }

    // Shows the activity over the lock screen.
    public static void b(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    // Turns the screen on when the activity shows.
    public static void d(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}

/*
 * Connects an OnBackPressedDispatcher to its activity's platform back-invoked dispatcher.
 * ActivityFunction adds this observer to the activity's lifecycle registry, or has a PostedTask
 * add it. On ON_CREATE it fetches the platform dispatcher and passes it to
 * setOnBackInvokedDispatcher, which registers the back callback. The registry replays past events
 * to a newly added observer, so an observer added after creation still receives ON_CREATE.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class BackInvokedDispatcherObserver implements LifecycleEventObserver {
    public final OnBackPressedDispatcher dispatcher;
    public final ComponentActivity activity;

    public BackInvokedDispatcherObserver(OnBackPressedDispatcher dispatcher, ComponentActivity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    // Hands the activity's platform back dispatcher over once the activity is created.
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only ON_CREATE triggers the hand-over; other events are ignored.
        // getOnBackInvokedDispatcher needs API 33, which ActivityFunction checks before creating this
        // observer.
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = this.activity.getOnBackInvokedDispatcher();
            // A null platform dispatcher fails here with a NullPointerException before anything is
            // registered.
            Intrinsics.checkNotNullExpressionValue(onBackInvokedDispatcher, "getOnBackInvokedDispatcher(...)");
            dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher);
        }
    }
}

/*
 * Sends back events to one fallback Runnable by wrapping it in a NavigationEventDispatcher, which
 * back inputs register with. The dispatcher is also the platform back callback itself, so both
 * paths end in dispatchBack. setOnBackInvokedDispatcher keeps the platform dispatcher in invoker
 * and registers this object at default priority.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.navigationevent.NavigationEventDispatcher;

/**
 * The back dispatcher: back events from its inputs and from the platform go through its
 * navigation-event dispatcher to the fallback.
 */
public final class OnBackPressedDispatcher implements OnBackInvokedCallback {
    public final NavigationEventDispatcher eventDispatcher;
    public OnBackInvokedDispatcher invoker;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.eventDispatcher = new NavigationEventDispatcher(fallback);
    }

    public final NavigationEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    // Registers with the platform's dispatcher (API 33 and above).
    public final void setOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
        this.invoker = dispatcher;
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this);
    }

    @Override
    public final void onBackInvoked() {
        eventDispatcher.dispatchBack();
    }
}

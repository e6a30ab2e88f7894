package d;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * The back dispatcher: back events from its inputs and from the platform go through its
 * navigation-event dispatcher to the fallback.
 */
public final class q_2 implements OnBackInvokedCallback {
    public final t1.b_2 n;
    public OnBackInvokedDispatcher o;

    public q_2(Runnable fallback) {
        this.n = new t1.b_2(fallback);
    }

    public final t1.b_2 a() {
        return n;
    }

    // Registers with the platform's dispatcher (API 33 and above).
    public final void b(OnBackInvokedDispatcher dispatcher) {
        this.o = dispatcher;
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this);
    }

    @Override
    public final void onBackInvoked() {
        n.b();
    }
}

package d;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 implements LifecycleEventObserver {
    public final q_2 m;
    public final f_2 n;

    public d_2(q_2 dispatcher, f_2 activity) {
        this.m = dispatcher;
        this.n = activity;
    }

    // Hands the activity's platform back dispatcher over once the activity is created.
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only ON_CREATE triggers the hand-over; other events are ignored.
        // getOnBackInvokedDispatcher needs API 33, which c_2 checks before creating this observer.
        if (event == Lifecycle.Event.ON_CREATE) {
            q_2 dispatcher = this.m;
            OnBackInvokedDispatcher onBackInvokedDispatcher = this.n.getOnBackInvokedDispatcher();
            Intrinsics.checkNotNullExpressionValue(onBackInvokedDispatcher, "getOnBackInvokedDispatcher(...)");
            dispatcher.b(onBackInvokedDispatcher);
        }
    }
}

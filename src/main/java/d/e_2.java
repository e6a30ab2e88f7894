package d;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 implements LifecycleEventObserver {
    public final int m;
    public final Object n;

    /**
     * Kind picks the case in onStateChanged, and target must match it: an f_2 for 0 and 1, a
     * y1.d_2 otherwise, or the cast fails.
     */
    public e_2(Object target, int kind) {
        this.m = kind;
        this.n = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.m) {
            case 0: {
                // Drops pending input events when the activity stops.
                Activity activity = (f_2) this.n;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            }
            case 1: {
                // Releases the activity's helpers when it is destroyed.
                f_2 activity = (f_2) this.n;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Field b of n_3 is cleared on every destroy, even during configuration
                    // changes.
                    activity.n_3.b = null;
                    // Skipped during configuration changes, so whatever c() holds survives a
                    // recreate.
                    if (!activity.isChangingConfigurations()) {
                        activity.c().clear();
                    }
                    g_2 executor = activity.r;
                    Activity executorActivity = executor.p;
                    // Both the posted callback and the draw listener are removed, so the decor
                    // view keeps no reference to the executor after destroy.
                    executorActivity.getWindow().getDecorView().removeCallbacks(executor);
                    executorActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
                }
                return;
            }
            default: {
                // Tracks whether the owner is between start and stop.
                y1.d_2 registry = (y1.d_2) this.n;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                if (event == Lifecycle.Event.ON_START) {
                    // f stays true from ON_START until ON_STOP; other events leave it unchanged.
                    registry.f = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.f = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }
}

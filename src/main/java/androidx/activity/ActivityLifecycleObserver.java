/*
 * Reacts to lifecycle events of a ComponentActivity or of its saved-state holder, with the case
 * chosen by kind. ComponentActivity's constructor adds three of these observers, kinds 0, 1 and 2,
 * to its own lifecycle registry. They run when onStop, onDestroy and onStart forward their events
 * there. Kinds 0 and 1 work on the activity's window and helpers, and kind 2 only flips the
 * holder's saving flag.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    /**
     * Kind picks the case in onStateChanged, and target must match it: a ComponentActivity for 0
     * and 1, a SavedStateRegistryHolder otherwise, or the cast fails.
     */
    public ActivityLifecycleObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                // Drops pending input events when the activity stops.
                Activity activity = (ComponentActivity) this.target;
                if (event == Lifecycle.Event.ON_STOP) {
                    // Either getWindow or peekDecorView can return null, for example before any
                    // content is set, and either null skips the cancel. Unlike getDecorView,
                    // peekDecorView never creates the decor view.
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
                ComponentActivity activity = (ComponentActivity) this.target;
                // ON_DESTROY is sent from onDestroy before super.onDestroy runs, so the activity
                // still has its window when the executor is detached below.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The helper's context is cleared on every destroy, even during configuration
                    // changes.
                    activity.contextHelper.context = null;
                    // Skipped during configuration changes, so the view models survive a recreate.
                    if (!activity.isChangingConfigurations()) {
                        activity.getViewModelStore().clear();
                    }
                    // The executor was built with this same activity, so executorActivity is the
                    // activity itself. getDecorView creates the decor view if none exists yet.
                    ReportFullyDrawnExecutor executor = activity.reportFullyDrawnExecutor;
                    Activity executorActivity = executor.activity;
                    // Both the posted callback and the draw listener are removed, so the decor
                    // view keeps no reference to the executor after destroy.
                    executorActivity.getWindow().getDecorView().removeCallbacks(executor);
                    executorActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(executor);
                }
                return;
            }
            default: {
                // Tracks whether the owner is between start and stop.
                SavedStateRegistryHolder registry = (SavedStateRegistryHolder) this.target;
                // A null target fails here with a NullPointerException that names this$0, before
                // any field is touched.
                Intrinsics.checkNotNullParameter(registry, "this$0");
                if (event == Lifecycle.Event.ON_START) {
                    // Saving stays allowed from ON_START until ON_STOP; other events leave it unchanged.
                    registry.isAllowingSavingState = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.isAllowingSavingState = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }
}

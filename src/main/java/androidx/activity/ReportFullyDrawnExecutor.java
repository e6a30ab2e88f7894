/*
 * Works on its activity's decor view in two steps. A draw callback posts this object to the decor
 * view, and the posted run then removes it as a draw listener, so a draw leads to its own removal.
 * ActivityLifecycleObserver removes both the callback and the listener on destroy.
 */
package androidx.activity;

import android.view.ViewTreeObserver;

/**
 * The fully-drawn executor of the activity: as a draw listener it schedules itself after a draw,
 * and as a Runnable it detaches itself from the decor view.
 */
public final class ReportFullyDrawnExecutor implements Runnable, ViewTreeObserver.OnDrawListener {
    public final ComponentActivity activity;

    public ReportFullyDrawnExecutor(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDraw() {
        activity.getWindow().getDecorView().post(this);
    }

    @Override
    public final void run() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

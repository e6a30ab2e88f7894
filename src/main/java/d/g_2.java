package d;

import android.view.ViewTreeObserver;

/**
 * The fully-drawn executor of activity p: as a draw listener it schedules itself after a draw,
 * and as a Runnable it detaches itself from the decor view.
 */
public final class g_2 implements Runnable, ViewTreeObserver.OnDrawListener {
    public final f_2 p;

    public g_2(f_2 activity) {
        this.p = activity;
    }

    @Override
    public final void onDraw() {
        p.getWindow().getDecorView().post(this);
    }

    @Override
    public final void run() {
        p.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

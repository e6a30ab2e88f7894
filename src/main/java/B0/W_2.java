package B0;

import d.d_2;
import d.f_2;
import d.q_2;

public final class W_2 implements Runnable {
    public final int m;
    public final Object n;
    public final Object o;

    public W_2(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            default: {
                // Kind 16 adds the back dispatcher's observer to the activity on the main thread.
                f_2 activity = (f_2) this.n;
                activity.m.addObserver(new d_2((q_2) this.o, activity));
            }
        }
    }
}

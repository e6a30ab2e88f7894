package t1;

/** The navigation-event dispatcher: c registers its inputs, and a back event runs handler m. */
public final class b_2 {
    public final Runnable m;
    public final c_2 c = new c_2(this);

    public b_2(Runnable handler) {
        this.m = handler;
    }

    public final void b() {
        m.run();
    }
}

package t1;

/** A back input: it sends back events to the dispatcher m it is registered with. */
public final class a_2 {
    public b_2 m;

    public final void a() {
        m.b();
    }
}

package t1;

/** The inputs of dispatcher m. */
public final class c_2 {
    public final b_2 m;

    public c_2(b_2 dispatcher) {
        this.m = dispatcher;
    }

    public final void a(a_2 input) {
        input.m = m;
    }
}

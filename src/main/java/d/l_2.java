package d;

import kotlin.jvm.functions.Function0;

/** The fully-drawn reporter: it reports through executor m with the report n. */
public final class l_2 {
    public final g_2 m;
    public final Function0 n;

    public l_2(g_2 executor, Function0 report) {
        this.m = executor;
        this.n = report;
    }
}

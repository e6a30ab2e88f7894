/*
 * Pairs the activity's ReportFullyDrawnExecutor with the callback ActivityFunction builds for it,
 * a kind 0 function that calls reportFullyDrawn. The class only stores the two.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

/** The fully-drawn reporter: it reports through the executor with the report. */
public final class FullyDrawnReporter {
    public final ReportFullyDrawnExecutor executor;
    public final Function0 reportFullyDrawn;

    public FullyDrawnReporter(ReportFullyDrawnExecutor executor, Function0 report) {
        this.executor = executor;
        this.reportFullyDrawn = report;
    }
}

/*
 * Holds the activity as context from onCreate until ON_DESTROY clears it.
 */
package androidx.activity;

import android.content.Context;

/** The activity's context helper: context is set while the activity is available. */
public final class ContextHelper {
    public Context context;
}

package d;

import android.content.Context;

/** The activity's context helper: b is the context while the activity is available. */
public final class ContextHelper {
    public Context b;
}

/*
 * Carries work posted to the main looper. Run casts first and second, so for kind 16, the kind
 * ActivityFunction posts, they must be the ComponentActivity and its OnBackPressedDispatcher.
 * Every kind takes the default case.
 */
package androidx.activity;

public final class PostedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PostedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Kind 16 adds the back dispatcher's observer to the activity on the main thread.
                ComponentActivity activity = (ComponentActivity) this.first;
                activity.lifecycleRegistry.addObserver(new BackInvokedDispatcherObserver((OnBackPressedDispatcher) this.second, activity));
            }
        }
    }
}

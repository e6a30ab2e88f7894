/*
 * Runs one of two actions on a ComponentActivity. Kind 0 is the fallback the back dispatcher is
 * built with: it passes the press on to the platform's onBackPressed, which by default finishes
 * the activity.
 */
package androidx.activity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityRunnable(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls through to invalidating the options menu.
        switch (kind) {
            case 0:
                ComponentActivity.backPressedFallback(activity);
                return;
            default:
                activity.invalidateOptionsMenu();
                return;
        }
    }
}

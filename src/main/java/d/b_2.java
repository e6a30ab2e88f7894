package d;

public final class b_2 implements Runnable {
    public final int m;
    public final f_2 n;

    public b_2(f_2 activity, int kind) {
        this.m = kind;
        this.n = activity;
    }

    @Override
    public final void run() {
        int kind = this.m;
        f_2 activity = this.n;
        // Any kind other than 0 falls through to invalidating the options menu.
        switch (kind) {
            case 0:
                f_2.i(activity);
                return;
            default:
                activity.invalidateOptionsMenu();
                return;
        }
    }
}

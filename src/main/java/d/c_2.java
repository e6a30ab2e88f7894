package d;

import B0.W_2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.SavedStateViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class c_2 implements Function0 {
    public final int m;
    public final f_2 n;

    public c_2(f_2 activity, int kind) {
        this.m = kind;
        this.n = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.m;
        f_2 activity = this.n;
        switch (kind) {
            case 0: {
                activity.reportFullyDrawn();
                return Unit.INSTANCE;
            }
            case 1: {
                g_2 executor = activity.r;
                // The reporter gets a kind 0 instance, whose invoke calls reportFullyDrawn on this
                // same activity.
                l_2 reporter = new l_2(executor, new c_2(activity, 0));
                return reporter;
            }
            case 2: {
                t1.a_2 value = new t1.a_2();
                // The value is registered before it is returned.
                activity.a().a().c.a(value);
                return value;
            }
            case 3: {
                // Extras are null when the activity has no intent.
                return new SavedStateViewModelFactory(activity.getApplication(), activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null);
            }
            default: {
                q_2 dispatcher = new q_2(new b_2(activity, 0));
                // The platform back dispatcher has to be attached on the main thread once the activity is created.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new W_2(16, activity, dispatcher));
                    } else {
                        activity.m.addObserver(new d_2(dispatcher, activity));
                    }
                }
                // This returns at once. Below API 33 the dispatcher is never attached; off the
                // main thread it is attached later by the posted task.
                return dispatcher;
            }
        }
    }
}

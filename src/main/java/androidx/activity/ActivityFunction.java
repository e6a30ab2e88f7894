/*
 * Builds the parts a ComponentActivity creates on demand, with the part chosen by kind: 0 reports
 * the activity fully drawn, 1 builds the FullyDrawnReporter, 2 builds a back input, 3 builds the
 * default view-model factory, and any other kind builds the OnBackPressedDispatcher.
 * ComponentActivity wraps kinds 1 to 4 in Lazy fields, so each runs on first use. Kind 0 is
 * created only here, as the reporter's callback. Kind 2 calls getOnBackPressedDispatcher, so
 * building the back input also builds the dispatcher if it does not exist yet.
 */
package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.navigationevent.NavigationEventInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityFunction implements Function0 {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityFunction(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                activity.reportFullyDrawn();
                return Unit.INSTANCE;
            }
            case 1: {
                // The reporter gets a kind 0 instance, whose invoke calls reportFullyDrawn on this
                // same activity.
                return new FullyDrawnReporter(activity.reportFullyDrawnExecutor, new ActivityFunction(activity, 0));
            }
            case 2: {
                NavigationEventInput value = new NavigationEventInput();
                // The value is registered before it is returned.
                activity.getOnBackPressedDispatcher().getEventDispatcher().inputs.add(value);
                return value;
            }
            case 3: {
                // Extras are null when the activity has no intent.
                return new SavedStateViewModelFactory(activity.getApplication(), activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null);
            }
            default: {
                // The fallback is an ActivityRunnable of kind 0, so a back event that reaches the
                // dispatcher's handler ends in the platform's own onBackPressed.
                OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new ActivityRunnable(activity, 0));
                // The platform back dispatcher has to be attached on the main thread once the activity is created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Comparing loopers tells whether this call runs on the main thread, and
                    // LifecycleRegistry.addObserver has to run there.
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new PostedTask(16, activity, dispatcher));
                    } else {
                        activity.lifecycleRegistry.addObserver(new BackInvokedDispatcherObserver(dispatcher, activity));
                    }
                }
                // This returns at once. Below API 33 the dispatcher is never attached; off the
                // main thread it is attached later by the posted task.
                return dispatcher;
            }
        }
    }
}

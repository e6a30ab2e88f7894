/*
 * Implements the activity base by forwarding each platform callback's lifecycle event to
 * lifecycleRegistry. Create, start and resume forward after super, and pause, stop and destroy
 * before super, so observers see the activity already up or not yet torn down. The constructor
 * adds the lifecycle observers. The reporter, back input, default factory and back dispatcher are
 * Lazy values that ActivityFunction builds on first use. onCreate forces the back dispatcher, so
 * the platform dispatcher is handed over during creation. A back press flows from the back input
 * through the navigation-event dispatcher to the platform fallback.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigationevent.NavigationEventInput;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryHolder;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The activity base: it drives its lifecycle registry from the activity's callbacks, keeps the
 * saved state, the view-model store and the back dispatcher, and builds its parts lazily.
 */
public class ComponentActivity extends Activity implements LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ContextHelper contextHelper = new ContextHelper();
    public final ReportFullyDrawnExecutor reportFullyDrawnExecutor = new ReportFullyDrawnExecutor(this);
    public final SavedStateRegistryHolder savedStateRegistryHolder = new SavedStateRegistryHolder(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * Each Lazy runs its ActivityFunction once, on the first getValue, and returns the same object
     * after that.
     */
    private final Lazy fullyDrawnReporter = LazyKt.lazy(new ActivityFunction(this, 1));
    private final Lazy backInput = LazyKt.lazy(new ActivityFunction(this, 2));
    private final Lazy defaultViewModelProviderFactory = LazyKt.lazy(new ActivityFunction(this, 3));
    private final Lazy backDispatcher = LazyKt.lazy(new ActivityFunction(this, 4));

    public ComponentActivity() {
        // The observers are added in the constructor, before any event, so all three see every
        // lifecycle event from ON_CREATE on.
        lifecycleRegistry.addObserver(new ActivityLifecycleObserver(this, 0));
        lifecycleRegistry.addObserver(new ActivityLifecycleObserver(this, 1));
        lifecycleRegistry.addObserver(new ActivityLifecycleObserver(savedStateRegistryHolder, 2));
    }

    // The platform's own back press, which the dispatcher falls back to.
    public static void backPressedFallback(ComponentActivity activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the press through the back input instead of the platform. The platform's own handling
     * runs only when the dispatcher's handler calls backPressedFallback. The first press builds
     * the back input, and with it the dispatcher.
     */
    @Override
    public void onBackPressed() {
        ((NavigationEventInput) backInput.getValue()).sendBack();
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return (OnBackPressedDispatcher) backDispatcher.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextHelper.context = this;
        // Saved state is restored before super.onCreate and before ON_CREATE is dispatched, so the
        // registry already holds it when creation code reads it.
        savedStateRegistryHolder.controller.performRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // ON_CREATE has already been dispatched here, and the registry replays it to the observer
        // the dispatcher adds.
        getOnBackPressedDispatcher();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // performSave runs after the platform has written its own state into outState.
        savedStateRegistryHolder.controller.performSave(outState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistryHolder.controller.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return (ViewModelProvider.Factory) defaultViewModelProviderFactory.getValue();
    }
}

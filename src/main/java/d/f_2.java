package d;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The activity base: it drives its lifecycle registry from the activity's callbacks, keeps the
 * saved state, the view-model store and the back dispatcher, and builds its parts lazily.
 */
public class f_2 extends Activity implements LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    public final LifecycleRegistry m = new LifecycleRegistry(this);
    public final ContextHelper n_3 = new ContextHelper();
    public final g_2 r = new g_2(this);
    public final y1.d_2 s = new y1.d_2(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final Lazy fullyDrawnReporter = LazyKt.lazy(new c_2(this, 1));
    private final Lazy backInput = LazyKt.lazy(new c_2(this, 2));
    private final Lazy defaultViewModelProviderFactory = LazyKt.lazy(new c_2(this, 3));
    private final Lazy backDispatcher = LazyKt.lazy(new c_2(this, 4));

    public f_2() {
        m.addObserver(new e_2(this, 0));
        m.addObserver(new e_2(this, 1));
        m.addObserver(new e_2(s, 2));
    }

    // The platform's own back press, which the dispatcher falls back to.
    public static void i(f_2 activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ((t1.a_2) backInput.getValue()).a();
    }

    public final q_2 a() {
        return (q_2) backDispatcher.getValue();
    }

    public final ViewModelStore c() {
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        n_3.b = this;
        s.a.performRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        m.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        a();
    }

    @Override
    protected void onStart() {
        super.onStart();
        m.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        m.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        m.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        m.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        m.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        s.a.performSave(outState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return m;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return s.a.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return (ViewModelProvider.Factory) defaultViewModelProviderFactory.getValue();
    }
}

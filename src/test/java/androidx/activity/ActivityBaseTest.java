/*
 * Runs MainActivity under Robolectric to check the activity base end to end: back presses, the
 * saved-state flag, the default view-model factory and clearing on destroy. Each test starts
 * through launch, which opens the activity with an extra k=v and brings it to resumed. The test
 * then drives the lifecycle through the controller.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pellavio.secure_chat.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The activity base, as MainActivity runs through it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {
    /**
     * Records onCleared, which the view-model store's clear calls, so a test can tell whether
     * destroy cleared the store.
     */
    public static class Probe extends ViewModel {
        boolean cleared;

        @Override
        protected void onCleared() {
            cleared = true;
        }
    }

    private ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("k", "v");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void backPressFinishesThroughTheDispatcherAndThePlatformDispatcherIsHandedOverAtCreate() {
        MainActivity activity = launch().get();
        // setup ran onCreate on the main thread, so the observer was added directly and ON_CREATE
        // handed the platform dispatcher over. This holds only when the test runs on API 33 or
        // above.
        assertSame(activity.getOnBackInvokedDispatcher(), activity.getOnBackPressedDispatcher().invoker);

        // The press goes from the back input to the dispatcher, then to ActivityRunnable kind 0,
        // then to the platform onBackPressed, which finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingIsAllowedFromStartToStop() {
        ActivityController<MainActivity> controller = launch();
        assertTrue(controller.get().savedStateRegistryHolder.isAllowingSavingState);
        controller.pause().stop();
        assertFalse(controller.get().savedStateRegistryHolder.isAllowingSavingState);
    }

    @Test
    public void viewModelsComeFromTheSavedStateFactoryAndAreClearedOnDestroy() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        assertTrue(factory instanceof SavedStateViewModelFactory);
        // defaultArgs holds the intent's extras, so the k extra from launch reads back as v.
        assertEquals("v", ((Bundle) ReflectionHelpers.getField(factory, "defaultArgs")).getString("k"));
        Probe probe = new ViewModelProvider(activity).get(Probe.class);

        controller.pause().stop().destroy();
        assertTrue(probe.cleared);
        assertNull(activity.contextHelper.context);
    }

    @Test
    public void aConfigurationChangeKeepsTheViewModels() {
        ActivityController<MainActivity> controller = launch();
        Probe probe = new ViewModelProvider(controller.get()).get(Probe.class);

        // Setting the platform field makes isChangingConfigurations return true, so ON_DESTROY
        // skips clearing the store.
        ReflectionHelpers.setField(controller.get(), "mChangingConfigurations", true);
        controller.pause().stop().destroy();
        assertFalse(probe.cleared);
    }
}

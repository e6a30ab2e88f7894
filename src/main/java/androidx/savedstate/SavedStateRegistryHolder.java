/*
 * Owns the saved-state controller created for its owner, which ComponentActivity drives in
 * onCreate and onSaveInstanceState. It also owns isAllowingSavingState, which stays false until
 * ActivityLifecycleObserver sets it on ON_START.
 */
package androidx.savedstate;

import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/** The saved-state registry of an owner: its controller, and whether saving is allowed. */
public final class SavedStateRegistryHolder {
    public final SavedStateRegistryController controller;
    public boolean isAllowingSavingState;

    public SavedStateRegistryHolder(SavedStateRegistryOwner owner) {
        this.controller = SavedStateRegistryController.create(owner);
    }
}

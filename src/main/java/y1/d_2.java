package y1;

import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/** The saved-state registry of an owner: its controller a, and f, whether saving is allowed. */
public final class d_2 {
    public final SavedStateRegistryController a;
    public boolean f;

    public d_2(SavedStateRegistryOwner owner) {
        this.a = SavedStateRegistryController.create(owner);
    }
}

/*
 * Holds the back handler for one OnBackPressedDispatcher. The platform callback and every input
 * registered through inputs both call dispatchBack, which only runs the handler.
 */
package androidx.navigationevent;

/** The navigation-event dispatcher: inputs registers its inputs, and a back event runs the handler. */
public final class NavigationEventDispatcher {
    public final Runnable handler;
    public final NavigationEventInputs inputs = new NavigationEventInputs(this);

    public NavigationEventDispatcher(Runnable handler) {
        this.handler = handler;
    }

    public final void dispatchBack() {
        handler.run();
    }
}

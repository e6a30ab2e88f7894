/*
 * Registers inputs with its dispatcher by pointing each input's dispatcher field at it. Nothing is
 * stored, so adding the same input twice changes nothing.
 */
package androidx.navigationevent;

/** The inputs of a dispatcher. */
public final class NavigationEventInputs {
    public final NavigationEventDispatcher dispatcher;

    public NavigationEventInputs(NavigationEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void add(NavigationEventInput input) {
        input.dispatcher = dispatcher;
    }
}

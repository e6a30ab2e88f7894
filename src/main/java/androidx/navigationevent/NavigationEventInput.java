/*
 * sendBack needs a dispatcher. NavigationEventInputs.add sets it, and until then the field is
 * null.
 */
package androidx.navigationevent;

/** A back input: it sends back events to the dispatcher it is registered with. */
public final class NavigationEventInput {
    public NavigationEventDispatcher dispatcher;

    public final void sendBack() {
        dispatcher.dispatchBack();
    }
}

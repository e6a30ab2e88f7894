package N4;

/** Stand-in for Flutter's method channel: a named channel on the messenger to the Dart side. */
public final class s_2 {
    public final DartMessenger m;
    public final String n;

    public s_2(DartMessenger messenger, String name) {
        this.m = messenger;
        this.n = name;
    }

    // Registers the handler of the calls that the Dart side sends on this channel.
    public final void b(MethodCallHandler handler) {
        m.handlers.put(n, handler);
    }

    // Sends a call to the Dart side, which keeps it and gives no answer.
    public final void a(String method, Object arguments, Result result) {
        m.sendToDart(n, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call: answered, and whether it was not implemented. */
    public static final class Result {
        public boolean answered;
        public boolean notImplemented;

        public void success(Object value) {
            this.answered = true;
        }

        public void notImplemented() {
            this.answered = true;
            this.notImplemented = true;
        }
    }
}

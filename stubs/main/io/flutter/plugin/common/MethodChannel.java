package io.flutter.plugin.common;

/** Stand-in for Flutter's method channel: a named channel on the messenger to the Dart side. */
public final class MethodChannel {
    public final DartMessenger messenger;
    public final String name;

    public MethodChannel(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    // Registers the handler of the calls that the Dart side sends on this channel.
    public final void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    // Sends a call to the Dart side, which keeps it and gives no answer.
    public final void invokeMethod(String method, Object arguments, Result result) {
        // Flutter's MethodChannel hands the Dart side's reply to result; this stub never calls it.
        messenger.sendToDart(name, new MethodCall(method, arguments));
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

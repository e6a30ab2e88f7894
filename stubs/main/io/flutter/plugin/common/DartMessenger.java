package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's messenger and the Dart side behind it: it keeps each channel's handler,
 * lets a caller send a method call to a channel as Dart would, and keeps the calls sent to Dart.
 */
public final class DartMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    public final List<String> sentToDart = new ArrayList<>();

    void sendToDart(String channel, MethodCall call) {
        sentToDart.add(channel + " " + call.method + " " + call.arguments);
    }

    /** Sends a call to the channel's handler as the Dart side would, and returns its answer. */
    public MethodChannel.Result callFromDart(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            // Flutter answers the Dart side with a null reply when no handler is registered; this
            // stub throws.
            throw new IllegalStateException("No handler on " + channel);
        }
        MethodChannel.Result result = new MethodChannel.Result();
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return result;
    }
}

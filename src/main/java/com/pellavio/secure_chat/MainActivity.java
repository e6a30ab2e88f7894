/*
 * Hosts the Flutter UI and carries call actions from Android intents to Dart. Intents with call
 * action and payload extras can wake the screen over the lock screen, and are saved as one JSON
 * string in private shared preferences. That string is sent to Dart as onPendingCallAction over
 * the android_calls method channel, either when the engine is configured or right after a new
 * intent arrives. A second channel, device_audio, gets its own CallChannelHandler instance.
 */
package com.pellavio.secure_chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import call.bridge.CallChannelHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainActivity extends FlutterActivity {
    /**
     * This field is set in configureFlutterEngine and is null until then, which is why every send
     * checks it first.
     */
    public MethodChannel methodChannel;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        super.configureFlutterEngine(flutterEngine);
        DartExecutor executor = flutterEngine.dartExecutor;
        // The channel name must match the one used on the Dart side, or calls are never routed.
        MethodChannel callsChannel = new MethodChannel(executor.binaryMessenger, "com.axphone.app/android_calls");
        this.methodChannel = callsChannel;
        // Both handlers receive this activity; only the second argument differs (0 here, 1 below).
        callsChannel.setMethodCallHandler(new CallChannelHandler(this, 0));
        new MethodChannel(executor.binaryMessenger, "com.axphone.app/device_audio").setMethodCallHandler(new CallChannelHandler(this, 1));
        // An action stored before the engine existed is delivered here once the channel is ready;
        // passing null as the callback means no reply from Dart is handled.
        String pendingAction = getSharedPreferences("axphone_android_call_bridge", MODE_PRIVATE).getString("pending_call_action_json", null);
        if (pendingAction != null) {
            MethodChannel channel = this.methodChannel;
            if (channel != null) {
                channel.invokeMethod("onPendingCallAction", pendingAction, null);
            }
        }
    }

    // Shows the activity over the lock screen and keeps the screen on for call open/accept actions.
    public final void showOverLockScreenForCall(Intent intent) {
        // Example: action " accept " is trimmed to "accept", and payload {"callId":"42"} contains
        // "callId" in quotes, so both tests pass and the flags are set.
        String actionExtra = intent != null ? intent.getStringExtra("axphone_call_action") : null;
        String action = actionExtra != null ? StringsKt.trim(actionExtra).toString() : null;
        if (action == null) {
            action = "";
        }
        String payloadExtra = intent != null ? intent.getStringExtra("axphone_call_payload") : null;
        String payload = payloadExtra != null ? StringsKt.trim(payloadExtra).toString() : null;
        if (payload == null) {
            payload = "";
        }
        // An empty payload skips all window changes.
        if (payload.length() != 0) {
            Collection wakingActions = CollectionsKt.listOf(new String[]{"open", "accept"});
            boolean isOpenOrAccept = wakingActions.contains(action);
            // These are plain substring tests on the raw text, not JSON parsing, so {"type":
            // "call"} with a space after the colon does not match.
            boolean isCallPayload = payload.contains("\"callId\"") || payload.contains("\"call_id\"") || payload.contains("\"type\":\"call\"") || payload.contains("\"type\":\"call.incoming\"");
            if (isOpenOrAccept && isCallPayload) {
                // From API 27 the activity's own calls do it; older versions set window flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    setShowWhenLocked(true);
                    setTurnScreenOn(true);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                }
                // Keep-screen-on is added on every API level.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    // Saves the call action and its payload so the Flutter side can pick it up later.
    public final void storePendingCallAction(Intent intent) {
        String actionExtra = intent != null ? intent.getStringExtra("axphone_call_action") : null;
        String action = actionExtra != null ? StringsKt.trim(actionExtra).toString() : null;
        if (action == null) {
            action = "";
        }
        String payloadExtra = intent != null ? intent.getStringExtra("axphone_call_payload") : null;
        String payload = payloadExtra != null ? StringsKt.trim(payloadExtra).toString() : null;
        if (payload == null) {
            payload = "";
        }
        // Both values must be non-empty; otherwise any action that was stored earlier is kept
        // unchanged.
        if (action.length() == 0 || payload.length() == 0) {
            return;
        }
        // Example: action "open" and payload {"callId":"7"} give
        // {"action":"open","payload":{"callId":"7"}}; the payload is inserted as it stands, so it
        // must already be valid JSON text.
        String json = "{\"action\":\"" + action + "\",\"payload\":" + payload + "}";
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // read in onNewIntent sees the new value.
        getSharedPreferences("axphone_android_call_bridge", MODE_PRIVATE).edit().putString("pending_call_action_json", json).apply();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both helpers read the extras of the launching intent; a launch without them changes
        // nothing.
        showOverLockScreenForCall(getIntent());
        storePendingCallAction(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // This makes later getIntent calls return the new intent instead of the one that launched
        // the activity.
        setIntent(intent);
        showOverLockScreenForCall(intent);
        storePendingCallAction(intent);
        // The action just stored is pushed at once. If the engine is not configured yet,
        // methodChannel is null and sending waits for configureFlutterEngine.
        String pendingAction = getSharedPreferences("axphone_android_call_bridge", MODE_PRIVATE).getString("pending_call_action_json", null);
        if (pendingAction != null) {
            MethodChannel channel = this.methodChannel;
            if (channel != null) {
                channel.invokeMethod("onPendingCallAction", pendingAction, null);
            }
        }
    }
}

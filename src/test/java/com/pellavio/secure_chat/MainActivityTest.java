/*
 * Robolectric tests of MainActivity. They cover how the axphone_call_action and
 * axphone_call_payload launch extras become a pending action JSON in the bridge preferences, when
 * a call launch shows over the lock screen, and how the two method channels answer the Dart side.
 * The engine's messenger keeps, in sentToDart, what the activity sends to Dart, and callFromDart
 * plays one call from Dart and returns the recorded answer. Each launch builds the activity
 * through setup, which runs it through create, start and resume.
 */
package com.pellavio.secure_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.flutter.plugin.common.DartMessenger;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.WindowManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * callFromDart throws on a channel with no handler, so these names must match the ones the
     * activity registers.
     */
    private static final String CALLS = "com.axphone.app/android_calls";
    private static final String AUDIO = "com.axphone.app/device_audio";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences bridge = app.getSharedPreferences("axphone_android_call_bridge", 0);

    private Intent launchIntent(String action, String payload) {
        // The launcher intent for the app with both extras added; a null action or payload still
        // puts its key, with a null value.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("axphone_call_action", action).putExtra("axphone_call_payload", payload);
    }

    private ActivityController<MainActivity> launch(String action, String payload) {
        return Robolectric.buildActivity(MainActivity.class, launchIntent(action, payload)).setup();
    }

    @Test
    public void launchRegistersBothChannelsAndSendsThePendingAction() {
        // An action stored before launch must reach Dart as soon as the engine is configured.
        bridge.edit().putString("pending_call_action_json", "{\"action\":\"accept\"}").commit();
        DartMessenger dart = launch(null, null).get().engine.dartExecutor.binaryMessenger;

        // Sends are recorded as "channel method arguments", so the stored JSON string is the whole
        // argument.
        assertEquals(List.of(CALLS + " onPendingCallAction {\"action\":\"accept\"}"), dart.sentToDart);
        // answered is set by success and by notImplemented alike; after the clear, the stored
        // action must be gone.
        assertTrue(dart.callFromDart(CALLS, "clearPendingCallAction", null).answered);
        assertNull(bridge.getString("pending_call_action_json", null));
        // Unknown methods must answer notImplemented on both channels, which also proves both have
        // handlers, since callFromDart throws otherwise.
        assertTrue(dart.callFromDart(CALLS, "unknown", null).notImplemented);
        assertTrue(dart.callFromDart(AUDIO, "unknown", null).notImplemented);
    }

    @Test
    public void acceptOfACallWakesTheScreenAndStoresTheAction() {
        // The spaces around both extras must be trimmed before storing, as the expected JSON
        // shows.
        MainActivity activity = launch(" accept ", " {\"callId\":\"c1\"} ").get();

        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The payload is embedded as a JSON object, not as a quoted string.
        assertEquals("{\"action\":\"accept\",\"payload\":{\"callId\":\"c1\"}}", bridge.getString("pending_call_action_json", null));
    }

    @Test
    public void messagePayloadOrEmptyPayloadDoesNotWakeAndEmptyActionKeepsTheEarlierOne() {
        // A payload of type message is not a call, so this launch must not show over the lock
        // screen.
        MainActivity activity = launch("open", "{\"type\":\"message\"}").get();
        // An empty payload must not wake the screen, even with the accept action.
        activity.showOverLockScreenForCall(launchIntent("accept", ""));
        // An empty action must leave the stored open action untouched.
        activity.storePendingCallAction(launchIntent("", "{\"callId\":\"c2\"}"));

        assertFalse(shadowOf(activity).getShowWhenLocked());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("{\"action\":\"open\",\"payload\":{\"type\":\"message\"}}", bridge.getString("pending_call_action_json", null));
    }

    @Test
    public void newIntentSendsItsActionAtOnce() {
        ActivityController<MainActivity> controller = launch(null, null);
        // Only the decline is expected in sentToDart, because the launch with no extras sent
        // nothing.
        controller.newIntent(launchIntent("decline", "{\"call_id\":\"c3\"}"));

        assertEquals(List.of(CALLS + " onPendingCallAction {\"action\":\"decline\",\"payload\":{\"call_id\":\"c3\"}}"),
                controller.get().engine.dartExecutor.binaryMessenger.sentToDart);
    }

    @Test
    public void dartStartsAndStopsTheBackgroundService() {
        DartMessenger dart = launch(null, null).get().engine.dartExecutor.binaryMessenger;
        // Map.of refuses nulls, so every key here has a value; no api_base_url key is passed.
        dart.callFromDart(CALLS, "startCallBackgroundService", Map.of("device_token", "dev1", "user_id", "u1",
                "notify_base_url", "http://127.0.0.1:1/notify", "access_token", "a1", "refresh_token", "r1"));

        SharedPreferences prefs = app.getSharedPreferences("axphone_android_call_service", 0);
        assertTrue(prefs.getBoolean("enabled", false));
        assertEquals("dev1", prefs.getString("device_token", null));
        // api_base_url was not passed, yet an empty string must be stored rather than nothing.
        assertEquals("", prefs.getString("api_base_url", null));
        Intent started = shadowOf(app).getNextStartedService();
        // The start intent must target the service class and carry the access token as an extra.
        assertEquals(AndroidCallBackgroundService.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("access_token"));

        assertTrue(dart.callFromDart(CALLS, "stopCallBackgroundService", null).answered);
        assertFalse(prefs.getBoolean("enabled", true));
        // Stopping must clear enabled and send the STOP action through a start intent, as the
        // refused-refresh test in the service tests also expects.
        assertEquals("axphone.action.STOP_CALL_BACKGROUND_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void dartSwitchesTheSpeakerphone() {
        DartMessenger dart = launch(null, null).get().engine.dartExecutor.binaryMessenger;
        AudioManager audio = app.getSystemService(AudioManager.class);

        dart.callFromDart(AUDIO, "setSpeakerphoneOn", Map.of("enabled", true));
        // Robolectric's AudioManager keeps the speakerphone state, so it can be read back at once.
        assertTrue(audio.isSpeakerphoneOn());
        dart.callFromDart(AUDIO, "setSpeakerphoneOn", Map.of("enabled", false));
        assertFalse(audio.isSpeakerphoneOn());
    }
}

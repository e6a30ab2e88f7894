/*
 * Robolectric tests that start the call background service through CallServiceController and point
 * it at a NotifyServer on a free loopback port. Each test queues poll answers for device "dev1"
 * before or after start, then watches the NotificationManager until the expected notification
 * appears or goes. The await helper checks every 50 ms while the service handles the answers.
 * Notifications are looked up by the hash code of their message or call id, which the assertions
 * expect the service to use as the notification id. setUp builds a fresh server and marks the app
 * process as cached; tearDown destroys any started service before stopping that server.
 */
package com.pellavio.secure_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import callservice.CallServiceController;

import host.NotifyServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The service as the app starts it, polling the notify server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AndroidCallBackgroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * The service's own preferences file, from which the tests read the stored tokens and the
     * enabled flag.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("axphone_android_call_service", 0);
    private NotifyServer server;
    /**
     * Null until start runs, so tearDown skips it in the boot test, which never builds the
     * service.
     */
    private ServiceController<AndroidCallBackgroundService> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which start reads back through port();
        // "access-1" and "refresh-1" are the only tokens this server accepts at first.
        server = new NotifyServer(0, "access-1", "refresh-1");
        // The app is not in front, so its notifications are shown.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    private void setAppImportance(int importance) {
        // Replacing the shadow's process list makes this the only process that ActivityManager
        // reports for the app, at the given importance; pid 1 and the null package list only fill
        // the constructor.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    @After
    public void tearDown() {
        if (service != null) {
            // The service goes first, so it is never left running after the server it polls has
            // closed its port.
            service.destroy();
        }
        server.stop();
    }

    private void start(String accessToken, String refreshToken) {
        // Robolectric only records this start request and does not run the service; the next line
        // takes that intent, creates the service with it and runs one start command with start id
        // 1.
        CallServiceController.start(app, "dev1", "u1", "http://127.0.0.1:" + server.port() + "/notify/", "", accessToken, refreshToken);
        service = Robolectric.buildService(AndroidCallBackgroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 200 tries 50 ms apart give a condition about ten seconds before the test fails.
        for (int tries = 0; tries < 200; tries++) {
            T found = value.get();
            // Both null and Boolean.FALSE mean "not yet", so one helper can wait for a
            // notification to appear or for a boolean such as its removal to hold; any other
            // value, Boolean.TRUE included, is returned.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        // fail throws an AssertionError, so this line only satisfies the return type.
        return null;
    }

    private Notification posted(String id) {
        for (StatusBarNotification active : notifications.getActiveNotifications()) {
            // Ids are matched by hash code, e.g. posted("m1") looks for id 109*31+49 = 3428.
            if (active.getId() == id.hashCode()) {
                return active.getNotification();
            }
        }
        return null;
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so a
        // failed assertion still shows what came.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String now() {
        // Whole seconds, the unit the call payloads carry as timestamp: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Test
    public void aMessageIsNotifiedOncePerId() throws Exception {
        // The first two answers share id m1, the second as a notification whose data type is
        // message; at most one notification may result from them.
        server.queue("dev1", "{\"type\":\"message\",\"id\":\"m1\",\"title\":\"Anna\",\"body\":\"Ciao\"}");
        server.queue("dev1", "{\"type\":\"notification\",\"id\":\"m1\",\"title\":\"Again\",\"data\":{\"type\":\"message\"}}");
        // notification_type, message_id and sender_name must win over type "x", so this counts as
        // a message with id m2 titled Bea.
        server.queue("dev1", "{\"notification_type\":\"message\",\"type\":\"x\",\"message_id\":\"m2\",\"sender_name\":\"Bea\"}");
        start("access-1", "refresh-1");

        // Waiting on m2, queued last, before reading m1 relies on the service handling one poll
        // answer in order.
        assertEquals("Bea", title(await(() -> posted("m2"))));
        Notification first = posted("m1");
        assertEquals("axphone_messages_system_v2", first.getChannelId());
        // The title stays Anna, so the second m1 entry, titled Again, did not replace the first.
        assertEquals("Anna", title(first));
        // The service must also have gone foreground, with its own notification under id 41001.
        assertEquals(41001, shadowOf(service.get()).getLastForegroundNotificationId());
    }

    @Test
    public void anIncomingVideoCallRingsUntilItsEndedEvent() throws Exception {
        // A current timestamp keeps the call from counting as old, unlike the 71-second-old signal
        // in the in-front test.
        server.queue("dev1", "{\"type\":\"call\",\"data\":{\"type\":\"call.incoming\",\"call_id\":\"c1\",\"call_type\":\"VIDEO\",\"caller_name\":\"Bruno\",\"timestamp\":" + now() + "}}");
        start("access-1", "refresh-1");

        Notification ringing = await(() -> posted("c1"));
        // call_type VIDEO must pick the video ringing channel; the call in the decline test, which
        // has no type, lands on the audio channel.
        assertEquals("axphone_incoming_calls_video_v1", ringing.getChannelId());
        List<String> actions = new ArrayList<>();
        for (Notification.Action action : ringing.actions) {
            // Each action's PendingIntent is read back through its shadow to get the
            // axphone_call_action extra it would deliver.
            actions.add(shadowOf(action.actionIntent).getSavedIntent().getStringExtra("axphone_call_action"));
        }
        // containsAll leaves the order of the actions, and any further ones, unchecked.
        assertTrue(actions.toString(), actions.containsAll(List.of("decline", "accept")));

        // Queued after start, so the ended event reaches the running service in a later poll.
        server.queue("dev1", "{\"type\":\"call_event\",\"callId\":\"c1\",\"event\":\"ended\"}");
        // If the notification is still there after about ten seconds, await fails the test.
        await(() -> posted("c1") == null);
    }

    @Test
    public void declineFromTheRingingCallCancelsItAndLeavesThePendingAction() throws Exception {
        // callId at the top level, with no data object and no call_type: this form must ring too.
        server.queue("dev1", "{\"type\":\"call\",\"callId\":\"c2\",\"timestamp\":" + now() + "}");
        start("access-1", "refresh-1");
        Notification ringing = await(() -> posted("c2"));
        assertEquals("axphone_incoming_calls_audio_v3", ringing.getChannelId());

        Intent decline = null;
        for (Notification.Action action : ringing.actions) {
            // The decline action is found by its label "Rifiuta", so a change of that label breaks
            // this test.
            if (action.title.toString().equals("Rifiuta")) {
                decline = shadowOf(action.actionIntent).getSavedIntent();
            }
        }
        // The test delivers the saved intent as a broadcast, then idles the main looper so the
        // receiver runs before the assertions.
        app.sendBroadcast(decline);
        shadowOf(app.getMainLooper()).idle();

        assertNull(posted("c2"));
        // The same bridge preferences file from which MainActivityTest reads pending actions.
        String pending = app.getSharedPreferences("axphone_android_call_bridge", 0).getString("pending_call_action_json", "");
        // The stored JSON must begin with the decline action followed by a payload object carrying
        // callId c2; the rest of the payload is left unchecked.
        assertTrue(pending, pending.startsWith("{\"action\":\"decline\",\"payload\":{") && pending.contains("\"callId\":\"c2\""));
    }

    @Test
    public void inFrontMessagesAreNotShownButAStaleIncomingSignalStillCancels() throws Exception {
        // With the app in front, messages must not be shown.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // The ringing notification for c3 is posted by hand before start, so only a cancel from
        // the service can remove it.
        notifications.notify("c3".hashCode(), new Notification.Builder(app, "axphone_incoming_calls_audio_v3").build());
        server.queue("dev1", "{\"type\":\"message\",\"id\":\"m4\"}");
        // A call signal 71 seconds old must cancel the ringing notification already shown rather
        // than ring again.
        server.queue("dev1", "{\"type\":\"call_status\",\"status\":\"incoming\",\"callId\":\"c3\",\"timestamp\":" + (System.currentTimeMillis() / 1000 - 71) + "}");
        start("access-1", "refresh-1");

        await(() -> posted("c3") == null);
        // Checked only after the c3 wait, so the answer that carried m4 has been handled by then.
        assertNull(posted("m4"));
    }

    @Test
    public void aMalformedPollAnswerDoesNotEndPolling() throws Exception {
        // The lone "{" goes into the poll body as {"notifications":[{]}, which is not valid JSON.
        server.queue("dev1", "{");
        start("access-1", "refresh-1");
        // drained turns true once the server has handed out the queue, which shows that the broken
        // answer was polled.
        await(() -> server.drained("dev1"));

        // Queued only after the broken answer was taken, so only a later poll can carry m5, which
        // proves polling went on.
        server.queue("dev1", "{\"type\":\"message\",\"id\":\"m5\"}");
        await(() -> posted("m5"));
    }

    @Test
    public void aStaleAccessTokenIsRefreshedOnceAndThePollRetried() throws Exception {
        // With the access token cleared, every poll gets 401 until the service refreshes it.
        server.makeAccessTokenStale();
        server.queue("dev1", "{\"type\":\"message\",\"id\":\"m3\"}");
        start("access-1", "refresh-1");

        // The queued message has no title, so the expected text is the default title "Nuovo
        // messaggio".
        assertEquals("Nuovo messaggio", title(await(() -> posted("m3"))));
        // The token issued by the refresh must be saved, while the refresh token stays as it was
        // given.
        assertEquals(server.accessToken(), prefs.getString("access_token", null));
        assertEquals("refresh-1", prefs.getString("refresh_token", null));
    }

    @Test
    public void aRefusedRefreshStopsTheService() throws Exception {
        server.makeAccessTokenStale();
        // The server answers a refresh with "wrong" with 401.
        start("access-1", "wrong");

        // A refused refresh must lead to a new start intent with the STOP action, not to a direct
        // stop.
        Intent stop = await(() -> shadowOf(app).getNextStartedService());
        assertEquals("axphone.action.STOP_CALL_BACKGROUND_SERVICE", stop.getAction());
        assertFalse(prefs.getBoolean("enabled", true));
        // Robolectric does not deliver that intent itself, so the test passes it in as start
        // command 2.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void aBlankAccessTokenStopsTheServiceBeforeItGoesForeground() {
        // A token of one space must count as missing.
        start(" ", "refresh-1");

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // With no foreground notification, the check must come before the service goes foreground.
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void afterABootTheServiceRestartsWhenEnabledBelowApi35() {
        Intent boot = new Intent("android.intent.action.BOOT_COMPLETED");
        // Enabled, with a device token and an access token stored; no notify URL is stored.
        prefs.edit().putBoolean("enabled", true).putString("device_token", "dev1").putString("access_token", "a1").commit();
        new AndroidCallBootReceiver().onReceive(app, boot);
        // SDK_INT is 35 in this run, as the restore in the finally block shows, and the receiver
        // must start nothing there.
        assertNull(shadowOf(app).getNextStartedService());

        // SDK_INT is a static final field, so it is set through reflection and put back in finally
        // so that later code sees 35 again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        try {
            new AndroidCallBootReceiver().onReceive(app, boot);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("dev1", started.getStringExtra("device_token"));
        // With no notify URL stored, the restart intent must carry an empty string rather than
        // null.
        assertEquals("", started.getStringExtra("notify_base_url"));

        prefs.edit().putBoolean("enabled", false).commit();
        new AndroidCallBootReceiver().onReceive(app, boot);
        assertNull(shadowOf(app).getNextStartedService());
    }
}

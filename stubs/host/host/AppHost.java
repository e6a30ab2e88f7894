package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.pellavio.secure_chat.AndroidCallBackgroundService;
import com.pellavio.secure_chat.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The start on this machine, with Robolectric as the Android host: launches MainActivity from the
 * launcher, calls startCallBackgroundService as the Dart side with the settings given as
 * key=value arguments (device_token, user_id, notify_base_url, api_base_url, access_token,
 * refresh_token, seconds), sends the app to the background, runs the service that the app started
 * as the system would, and prints each notification posted or cancelled and each call sent to the
 * Dart side until the time given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final String[] SETTINGS = {"device_token", "user_id", "notify_base_url", "api_base_url", "access_token", "refresh_token"};

    public static void main(String[] args) {
        for (String arg : args) {
            int split = arg.indexOf('=');
            System.setProperty("host." + arg.substring(0, split), arg.substring(split + 1));
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
        System.out.println("launched " + activity.get().getComponentName().getClassName());
        Map<String, Object> settings = new HashMap<>();
        for (String key : SETTINGS) {
            settings.put(key, System.getProperty("host." + key, ""));
        }
        List<String> toDart = activity.get().engine.dartExecutor.binaryMessenger.sentToDart;
        activity.get().engine.dartExecutor.binaryMessenger.callFromDart("com.axphone.app/android_calls", "startCallBackgroundService", settings);
        System.out.println("Dart called startCallBackgroundService");
        // The user leaves the app: its activity stops and its process goes to the background.
        activity.pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The process stays cached here even while the service runs in the foreground, which on
        // Android would raise its importance.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ServiceController<AndroidCallBackgroundService> service = null;
        Set<Integer> shown = new HashSet<>();
        int startId = 0;
        int printedCalls = 0;
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("host.seconds", "30"));
        while (System.currentTimeMillis() < end) {
            Intent started;
            // Android delivers each startService at once; here queued starts reach the service
            // only on this loop's turns, each at least 250 ms apart.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(AndroidCallBackgroundService.class, started).create();
                }
                service.withIntent(started).startCommand(0, ++startId);
                // Android destroys a service after stopSelf even if no further start arrives; here
                // the destroy happens only after a start command this loop delivers, and only when
                // isStoppedBySelf is then true.
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    System.out.println("service stopped itself");
                    service.destroy();
                    service = null;
                }
            }
            Set<Integer> now = new HashSet<>();
            for (StatusBarNotification posted : notifications.getActiveNotifications()) {
                now.add(posted.getId());
                if (shown.add(posted.getId())) {
                    Notification notification = posted.getNotification();
                    List<String> actions = new ArrayList<>();
                    for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                        actions.add(String.valueOf(action.title));
                    }
                    System.out.println("notification posted: id=" + posted.getId() + " channel=" + notification.getChannelId()
                            + " title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " text=" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " actions=" + actions);
                }
            }
            for (Integer id : new ArrayList<>(shown)) {
                if (!now.contains(id)) {
                    shown.remove(id);
                    System.out.println("notification cancelled: id=" + id);
                }
            }
            for (; printedCalls < toDart.size(); printedCalls++) {
                System.out.println("sent to Dart: " + toDart.get(printedCalls));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        if (service != null) {
            service.destroy();
        }
    }
}

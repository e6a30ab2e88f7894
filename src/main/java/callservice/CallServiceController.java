/*
 * Starts and stops the call background service for the Dart bridge. Start writes the six settings
 * and enabled=true to a private preference file, then starts the service in the foreground with
 * the same values as intent extras. Stop clears enabled and sends the service a stop action. apply
 * updates the in-memory preferences at once, so they hold the new values before the service is
 * started.
 */
package callservice;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.pellavio.secure_chat.AndroidCallBackgroundService;

/** Starts and stops the background call service, and keeps its settings for the boot receiver. */
public final class CallServiceController {
    private CallServiceController() {
    }

    public static void start(Context context, String deviceToken, String userId, String notifyBaseUrl, String apiBaseUrl, String accessToken, String refreshToken) {
        context.getSharedPreferences("axphone_android_call_service", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true)
                .putString("device_token", deviceToken)
                .putString("user_id", userId)
                .putString("notify_base_url", notifyBaseUrl)
                .putString("api_base_url", apiBaseUrl)
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .apply();
        Intent intent = new Intent(context, AndroidCallBackgroundService.class)
                .putExtra("device_token", deviceToken)
                .putExtra("user_id", userId)
                .putExtra("notify_base_url", notifyBaseUrl)
                .putExtra("api_base_url", apiBaseUrl)
                .putExtra("access_token", accessToken)
                .putExtra("refresh_token", refreshToken);
        // ContextCompat uses startForegroundService on API 26 and above and startService below it.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        context.getSharedPreferences("axphone_android_call_service", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply();
        // The stop reaches the service as an intent action through startService, not through
        // stopService, so the service receives it with its start commands.
        context.startService(new Intent(context, AndroidCallBackgroundService.class).setAction("axphone.action.STOP_CALL_BACKGROUND_SERVICE"));
    }

    // The server refused the tokens and their refresh: the service stops until it is started again.
    public static void handleUnauthorized(Context context) {
        stop(context);
    }
}

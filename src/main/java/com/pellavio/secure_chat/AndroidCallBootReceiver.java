package com.pellavio.secure_chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import callservice.CallServiceController;

public final class AndroidCallBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The service is restarted only after a reboot and only below API 35; on API 35 and above
        // this receiver does nothing.
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") && Build.VERSION.SDK_INT < 35) {
            int i = AndroidCallBackgroundService.ZERO;
            // Mode 0 is Context.MODE_PRIVATE. The file and key names must match those used when
            // the settings were stored.
            SharedPreferences sharedPreferences = context.getSharedPreferences("axphone_android_call_service", 0);
            // A missing flag counts as disabled, so nothing starts until the service was enabled.
            if (sharedPreferences.getBoolean("enabled", false)) {
                String storedDeviceToken = sharedPreferences.getString("device_token", "");
                // Each value falls back to an empty string, so start always gets non-null strings,
                // even for missing keys.
                if (storedDeviceToken == null) {
                    storedDeviceToken = "";
                }
                String deviceToken = storedDeviceToken;
                String storedUserId = sharedPreferences.getString("user_id", "");
                if (storedUserId == null) {
                    storedUserId = "";
                }
                String userId = storedUserId;
                String storedNotifyBaseUrl = sharedPreferences.getString("notify_base_url", "");
                if (storedNotifyBaseUrl == null) {
                    storedNotifyBaseUrl = "";
                }
                String notifyBaseUrl = storedNotifyBaseUrl;
                String storedApiBaseUrl = sharedPreferences.getString("api_base_url", "");
                if (storedApiBaseUrl == null) {
                    storedApiBaseUrl = "";
                }
                String apiBaseUrl = storedApiBaseUrl;
                String storedAccessToken = sharedPreferences.getString("access_token", "");
                if (storedAccessToken == null) {
                    storedAccessToken = "";
                }
                String accessToken = storedAccessToken;
                String refreshToken = sharedPreferences.getString("refresh_token", "");
                if (refreshToken == null) {
                    refreshToken = "";
                }
                // Missing values arrive as empty strings; none is checked here before starting.
                CallServiceController.start(context, deviceToken, userId, notifyBaseUrl, apiBaseUrl, accessToken, refreshToken);
            }
        }
    }
}

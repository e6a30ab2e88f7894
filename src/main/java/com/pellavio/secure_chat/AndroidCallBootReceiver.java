/*
 * On boot completion, and only on Android versions below API 35 (VANILLA_ICE_CREAM), this receiver
 * reads call-service settings that were saved earlier in private shared preferences. If the saved
 * enabled flag is true, it collects six stored strings and passes them to
 * CallServiceController.start.
 */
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
        // Any other action, and any boot on API 35 or later, leaves the receiver doing nothing.
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The file and key names must match those used when the settings were stored.
            SharedPreferences sharedPreferences = context.getSharedPreferences("axphone_android_call_service", Context.MODE_PRIVATE);
            // The flag defaults to false, so a missing settings file or key starts nothing.
            if (sharedPreferences.getBoolean("enabled", false)) {
                String deviceToken = sharedPreferences.getString("device_token", "");
                // This check and the same one after each read below mean that start always
                // receives non-null strings.
                if (deviceToken == null) {
                    deviceToken = "";
                }
                String userId = sharedPreferences.getString("user_id", "");
                if (userId == null) {
                    userId = "";
                }
                String notifyBaseUrl = sharedPreferences.getString("notify_base_url", "");
                if (notifyBaseUrl == null) {
                    notifyBaseUrl = "";
                }
                String apiBaseUrl = sharedPreferences.getString("api_base_url", "");
                if (apiBaseUrl == null) {
                    apiBaseUrl = "";
                }
                String accessToken = sharedPreferences.getString("access_token", "");
                if (accessToken == null) {
                    accessToken = "";
                }
                String refreshToken = sharedPreferences.getString("refresh_token", "");
                if (refreshToken == null) {
                    refreshToken = "";
                }
                // The six values are passed by position, so this order must match the order of
                // start's parameters or values would be swapped without any error.
                CallServiceController.start(context, deviceToken, userId, notifyBaseUrl, apiBaseUrl, accessToken, refreshToken);
            }
        }
    }
}

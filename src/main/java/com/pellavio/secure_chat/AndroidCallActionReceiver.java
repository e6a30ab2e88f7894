/*
 * Handles the decline button of a call notification. It reads the call id from the JSON payload,
 * cancels that call's notification, and stores the action with its payload for the Dart side to
 * pick up. Any other action, or a missing or empty payload, is ignored.
 */
package com.pellavio.secure_chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the decline action of a ringing call notification. */
public final class AndroidCallActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("axphone_call_action");
        String payload = intent.getStringExtra("axphone_call_payload");
        if (!"decline".equals(action) || payload == null || payload.isEmpty()) {
            return;
        }
        String callId;
        try {
            JSONObject json = new JSONObject(payload);
            // optString returns an empty string for a missing key, so callId is tried first and
            // call_id second. For {"call_id":"42"} the id is 42, and the notification with id
            // "42".hashCode(), 1662, is cancelled.
            callId = json.optString("callId");
            if (callId.isEmpty()) {
                callId = json.optString("call_id");
            }
        } catch (JSONException e) {
            // An unparsable payload is still stored below; only the cancel is skipped.
            callId = "";
        }
        if (!callId.isEmpty()) {
            context.getSystemService(NotificationManager.class).cancel(callId.hashCode());
        }
        // Stored as MainActivity.storePendingCallAction stores it, so the Dart side gets it on the
        // next attach.
        String json = "{\"action\":\"" + action + "\",\"payload\":" + payload + "}";
        context.getSharedPreferences("axphone_android_call_bridge", Context.MODE_PRIVATE).edit().putString("pending_call_action_json", json).apply();
    }
}

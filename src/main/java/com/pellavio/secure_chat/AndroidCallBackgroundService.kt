/*
 * Runs a foreground service that polls a notification endpoint and turns each returned item into
 * an Android notification for an incoming call or message, or cancels a call notification once the
 * call is over. onStartCommand loads its settings from the start intent, falling back to shared
 * preferences. It then creates the notification channels, enters the foreground and starts one
 * single-threaded scheduler whose task calls pollNotifications. On a 401 or 403 the poll calls
 * refreshAccessToken once, which stores new tokens in the fields and preferences, and then
 * retries. handleNotification normalizes each item into a payload and picks a message
 * notification, a cancel or a full-screen call notification; buildCallIntent and getRingtoneUri
 * supply its intents and sounds.
 */
package com.pellavio.secure_chat

import callservice.CallServiceController

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.ServiceCompat

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

class AndroidCallBackgroundService : Service() {
    /**
     * Null means no polling task is scheduled; onStartCommand checks it so repeated starts never
     * add a second task.
     */
    private var executor: ScheduledExecutorService? = null
    /**
     * Together with the next two fields, re-read on every start command and read by the polling
     * thread on each tick.
     */
    private var deviceToken: String = ""
    private var notifyBaseUrl: String = ""
    private var apiBaseUrl: String = ""
    // Written by onStartCommand on the main thread and by a refresh on the polling thread.
    @Volatile private var accessToken: String = ""
    /**
     * Replaced only when a refresh response carries a non-blank new refresh token.
     */
    @Volatile private var refreshToken: String = ""

    /**
     * Either handles the stop action or (re)configures the service, posts the foreground
     * notification and makes sure polling is running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action ends polling, removes the ongoing notification and returns
        // START_NOT_STICKY so the system does not recreate the service.
        if (intent?.action == "axphone.action.STOP_CALL_BACKGROUND_SERVICE") {
            executor?.shutdownNow()
            executor = null
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        val prefs = getSharedPreferences("axphone_android_call_service", MODE_PRIVATE)
        // Each setting prefers the intent extra and falls back to preferences only when the extra
        // is absent. An extra present as an empty string therefore wins over a stored value. With
        // a null intent every value comes from preferences.
        deviceToken = intent?.getStringExtra("device_token") ?: prefs.getString("device_token", "").orEmpty()
        @Suppress("UNUSED_VARIABLE")
        val userId = intent?.getStringExtra("user_id") ?: prefs.getString("user_id", "").orEmpty()
        notifyBaseUrl = intent?.getStringExtra("notify_base_url") ?: prefs.getString("notify_base_url", "").orEmpty()
        apiBaseUrl = intent?.getStringExtra("api_base_url") ?: prefs.getString("api_base_url", "").orEmpty()
        accessToken = intent?.getStringExtra("access_token") ?: prefs.getString("access_token", "").orEmpty()
        refreshToken = intent?.getStringExtra("refresh_token") ?: prefs.getString("refresh_token", "").orEmpty()
        // Missing any of these three stops the service before it enters the foreground. A blank
        // apiBaseUrl or refreshToken is allowed because refreshAccessToken has its own fallback
        // and blank check.
        if (deviceToken.isBlank() || notifyBaseUrl.isBlank() || accessToken.isBlank()) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Channels exist only from API 26. The sound, vibration and importance of an existing
        // channel cannot be changed by creating it again, so such a change needs a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // Minimum-importance channel used only by the silent ongoing foreground notification.
            manager.createNotificationChannel(
                NotificationChannel(
                    "axphone_call_watch",
                    "Connessione chiamate AXPHONE",
                    NotificationManager.IMPORTANCE_MIN,
                ).apply {
                    description = "Mantiene viva la ricezione delle chiamate quando l'app non e' aperta."
                },
            )
            manager.createNotificationChannel(
                NotificationChannel(
                    "axphone_messages_system_v2",
                    "AXPHONE messaggi",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "Suona quando arriva un nuovo messaggio."
                },
            )
            manager.createNotificationChannel(
                NotificationChannel(
                    "axphone_incoming_calls_audio_v3",
                    "AXPHONE chiamate audio squillanti",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "Mostra e fa squillare le chiamate audio in arrivo."
                    enableVibration(true)
                    // Waits 0 ms, vibrates 750 ms, pauses 350 ms, then vibrates 750 ms again.
                    vibrationPattern = longArrayOf(0, 750, 350, 750)
                    setSound(getRingtoneUri("ringtone"), audioAttributes)
                },
            )
            manager.createNotificationChannel(
                NotificationChannel(
                    "axphone_incoming_calls_video_v1",
                    "AXPHONE videochiamate",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "Mostra e fa squillare le videochiamate in arrivo."
                    enableVibration(true)
                    vibrationPattern = longArrayOf(0, 750, 350, 750)
                    setSound(getRingtoneUri("videochiamata"), audioAttributes)
                },
            )
        }
        // Tapping the ongoing notification opens the app's launcher activity.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(this, "axphone_call_watch")
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setContentTitle("AXPHONE notifiche attive")
            .setContentText("Canale proprietario Android per chiamate e messaggi")
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // From API 34 the foreground service type is passed explicitly; older versions use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this,
                41001,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            startForeground(41001, notification)
        }
        // When a scheduler already runs, a start command only updates the fields that the next
        // poll reads.
        if (executor == null) {
            val nextExecutor = Executors.newSingleThreadScheduledExecutor()
            // The first poll runs at once. The bound reference runs with allowRefresh at its
            // default true. With a fixed delay the next poll starts 4 s after the previous one
            // ends, so a poll that spends 8 s timing out makes the next one start at 12 s.
            nextExecutor.scheduleWithFixedDelay(
                this::pollNotifications,
                0,
                4,
                TimeUnit.SECONDS,
            )
            executor = nextExecutor
        }
        // START_STICKY lets the system recreate a killed service with a null intent, in which case
        // the settings come from preferences.
        return START_STICKY
    }

    override fun onDestroy() {
        // shutdownNow also interrupts a poll that is in progress.
        executor?.shutdownNow()
        executor = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Fetches pending items for this device and hands each JSON object to handleNotification. With
     * allowRefresh false, an auth failure goes straight to
     * CallServiceController.handleUnauthorized.
     */
    private fun pollNotifications(allowRefresh: Boolean = true) {
        // All trailing slashes are removed, so a base ending in a slash still yields a single
        // slash before "poll".
        val base = notifyBaseUrl.trimEnd('/')
        val url = URL("$base/poll/$deviceToken?calls_only=true&messages_only=true")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 4000
            readTimeout = 4000
            // The token is read on every call, so the retry after a refresh sends the new token.
            setRequestProperty("Authorization", "Bearer $accessToken")
        }
        try {
            val status = connection.responseCode
            // Exactly one refresh and one retry are attempted. The retry passes allowRefresh
            // false, so a second 401 or 403 ends in handleUnauthorized rather than another
            // refresh.
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                if (allowRefresh && refreshAccessToken()) {
                    pollNotifications(allowRefresh = false)
                } else {
                    CallServiceController.handleUnauthorized(this)
                }
                return
            }
            // Other non-2xx statuses are skipped until the next tick.
            if (status !in 200..299) return
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A missing "notifications" array counts as empty, and entries that are not JSON
            // objects are skipped.
            val notifications = JSONObject(body).optJSONArray("notifications") ?: JSONArray()
            for (index in 0 until notifications.length()) {
                val notification = notifications.optJSONObject(index) ?: continue
                handleNotification(notification)
            }
        } catch (_: Exception) {
            // Network and parse failures are dropped too. An exception that left this method would
            // end the scheduled task, and no later tick would poll.
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Exchanges the refresh token for a new access token and returns true only when a non-blank
     * access token was stored.
     */
    private fun refreshAccessToken(): Boolean {
        if (refreshToken.isBlank()) return false
        // Without an API base URL, a trailing "/notify" on the notify URL is swapped for "/api".
        // For example, "x/notify/" becomes "x/notify", then "x", then "x/api"; a URL without that
        // suffix just gets "/api" appended.
        val base = apiBaseUrl.ifBlank {
            notifyBaseUrl.trimEnd('/').removeSuffix("/notify") + "/api"
        }.trimEnd('/')
        val connection = (URL("$base/auth/token/refresh/").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 5000
            readTimeout = 5000
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }
        return try {
            connection.outputStream.use {
                // The request body is {"refresh": token} encoded as UTF-8.
                it.write(JSONObject().put("refresh", refreshToken).toString().toByteArray(Charsets.UTF_8))
            }
            if (connection.responseCode !in 200..299) return false
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            // optString gives an empty string for a missing key, so a response without "access"
            // returns false and leaves both tokens unchanged.
            val nextAccessToken = json.optString("access")
            if (nextAccessToken.isBlank()) return false
            accessToken = nextAccessToken
            // When the response omits a new refresh token, the old one is kept and stored again.
            val nextRefreshToken = json.optString("refresh")
            if (nextRefreshToken.isNotBlank()) {
                refreshToken = nextRefreshToken
            }
            // The tokens are persisted so a sticky restart with a null intent starts with them;
            // apply writes asynchronously.
            getSharedPreferences("axphone_android_call_service", MODE_PRIVATE)
                .edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .apply()
            true
        } catch (_: Exception) {
            // Any network or parse error counts as a failed refresh, and the caller then calls
            // handleUnauthorized.
            false
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Decides from the item's type fields whether to post a message notification, cancel a call
     * notification or post an incoming-call notification; anything else is ignored.
     */
    private fun handleNotification(notification: JSONObject) {
        val type = notification.optString("type")
        // An item typed "notification" with a data object uses that object. Otherwise a data
        // object whose type starts with "call" is used, and failing both the item itself is read.
        val data = when {
            type == "notification" && notification.optJSONObject("data") != null -> notification.optJSONObject("data")!!
            notification.optJSONObject("data")?.optString("type")?.startsWith("call") == true ->
                notification.optJSONObject("data")!!
            else -> notification
        }
        // An item whose chosen object has no type is ignored.
        val callType = data.optString("type").takeIf { it.isNotBlank() } ?: return
        // Paired keys take whichever spelling is present. callId prefers "callId" and call_id
        // prefers "call_id", so they differ only when the source has both with different values.
        // id, title, body and notification_type come from the outer item, not the data object.
        val payload = JSONObject().apply {
            put("type", callType)
            put("notification_type", notification.optString("notification_type"))
            put("id", notification.optString("id"))
            put("title", notification.optString("title"))
            put("body", notification.optString("body"))
            put("callId", data.optString("callId").ifBlank { data.optString("call_id") })
            put("call_id", data.optString("call_id").ifBlank { data.optString("callId") })
            put("callType", data.optString("callType").ifBlank { data.optString("call_type", "audio") })
            put("call_type", data.optString("call_type").ifBlank { data.optString("callType", "audio") })
            put("callerName", data.optString("callerName").ifBlank {
                data.optString("caller_name").ifBlank { data.optString("caller_display_name") }
            })
            put("callerUserId", data.optString("callerUserId").ifBlank {
                // caller_id is read with opt and toString, so a numeric id also becomes a string.
                data.optString("caller_user_id").ifBlank { data.opt("caller_id")?.toString().orEmpty() }
            })
            put("conversationId", data.optString("conversationId").ifBlank { data.optString("conversation_id") })
            put("conversation_id", data.optString("conversation_id").ifBlank { data.optString("conversationId") })
            put("groupName", data.optString("groupName").ifBlank { data.optString("group_name") })
            put("isGroupCall", data.optBoolean("isGroupCall") || data.optBoolean("is_group_call"))
            put("event", data.optString("event"))
            put("status", data.optString("status"))
            // The data timestamp wins, then the item's, then 0.0.
            put("timestamp", data.optDouble("timestamp", notification.optDouble("timestamp", 0.0)))
            put("message_id", data.optString("message_id"))
            put("sender_name", data.optString("sender_name"))
        }
        val normalizedType = payload.optString("type").trim().lowercase()
        val normalizedNotificationType = payload.optString("notification_type").trim().lowercase()
        // "group_invite" is matched only on type, while the other message kinds match on either
        // field.
        if (normalizedType in setOf("message", "group_invite", "chat_invite", "chat_membership_update", "friend_request") ||
            normalizedNotificationType in setOf("message", "chat_invite", "chat_membership_update", "friend_request")
        ) {
            // While the app is in the foreground no notification is posted and the id is not
            // recorded as seen.
            if (isAppInForeground()) return
            val conversationId = payload.optString("conversation_id").ifBlank {
                payload.optString("conversationId")
            }
            // The dedup key falls back from id to message_id, then to the conversation id, then to
            // the type.
            val messageId = payload.optString("id").ifBlank {
                payload.optString("message_id").ifBlank {
                    conversationId.ifBlank { payload.optString("type") }
                }
            }
            if (messageId.isNotBlank()) {
                val prefs = getSharedPreferences("axphone_android_call_service", MODE_PRIVATE)
                val seen = prefs.getStringSet("seen_message_notifications", emptySet()).orEmpty()
                if (seen.contains(messageId)) return
                // The set returned by getStringSet must not be modified in place, so a copy is
                // edited and written back.
                val updatedSeen = LinkedHashSet(seen)
                // Keeps the stored set of seen ids bounded
                if (updatedSeen.size > 200) {
                    // When 201 ids are stored, the next new id clears them and the stored set
                    // restarts with that one id.
                    updatedSeen.clear()
                }
                updatedSeen.add(messageId)
                prefs.edit().putStringSet("seen_message_notifications", updatedSeen).apply()
            }
            val title = payload.optString("title").ifBlank {
                payload.optString("sender_name").ifBlank { "Nuovo messaggio" }
            }
            val body = payload.optString("body").ifBlank { "Hai ricevuto un nuovo messaggio" }
            // The message key becomes part of the request code, so intents for different messages
            // stay separate.
            val openIntent = buildCallIntent("open_message", payload.toString(), messageId)
            val notification = NotificationCompat.Builder(this, "axphone_messages_system_v2")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(openIntent)
                .build()
            // A repeated key replaces the earlier notification rather than stacking a second one.
            getSystemService(NotificationManager::class.java).notify(messageId.hashCode(), notification)
            return
        }
        val callId = payload.optString("callId").ifBlank { payload.optString("call_id") }
        // Every call branch below keys its notification on callId.hashCode(), so an item without a
        // call id is dropped.
        if (callId.isBlank()) return
        // These types and values are compared exactly, without trimming or lowercasing, and each
        // match removes the call notification posted under the same id.
        if ((callType == "call_event" && payload.optString("event") in setOf("accepted", "rejected", "ended", "missed", "busy", "unavailable")) ||
            (callType == "call_status" && payload.optString("status") in setOf("answered", "rejected", "ended", "missed", "busy", "unavailable")) ||
            (callType == "group_call_event" && payload.optString("event") in setOf("ended", "missed", "left")) ||
            callType == "call_missed"
        ) {
            getSystemService(NotificationManager::class.java).cancel(callId.hashCode())
            return
        }
        // The incoming-call check below trims and lowercases, unlike the cancel check above.
        val normalizedSignalType = payload.optString("type").trim().lowercase()
        val normalizedEvent = payload.optString("event").trim().lowercase()
        val normalizedStatus = payload.optString("status").trim().lowercase()
        val isIncomingCall = normalizedSignalType == "call" ||
            normalizedSignalType == "call.incoming" ||
            (normalizedSignalType == "call_event" && normalizedEvent == "incoming") ||
            (normalizedSignalType == "call_status" && normalizedStatus == "incoming") ||
            (normalizedSignalType == "group_call_event" && normalizedEvent == "incoming")
        if (isIncomingCall) {
            // The timestamp is in seconds; 0 or a missing value skips the age check. For example,
            // a timestamp of 1000 with the clock at 1071 s gives 71 > 70, so the notification is
            // cancelled.
            val signalTimestamp = payload.optDouble("timestamp", notification.optDouble("timestamp", 0.0))
            // Signals older than 70 seconds are stale and only clear the call notification
            if (signalTimestamp > 0 && System.currentTimeMillis() / 1000.0 - signalTimestamp > 70) {
                getSystemService(NotificationManager::class.java).cancel(callId.hashCode())
                return
            }
            // While the app is in the foreground nothing is posted.
            if (isAppInForeground()) return
            val notificationManager = getSystemService(NotificationManager::class.java)
            val data = payload.toString()
            val callerName = payload.optString("callerName").ifBlank { "Chiamata in arrivo" }
            // Any call type other than "video" (ignoring case) is treated as audio.
            val callTypeLabel = payload.optString("callType", "audio")
            val body = if (payload.optBoolean("isGroupCall")) {
                payload.optString("groupName").ifBlank { "Chiamata di gruppo" }
            } else {
                callerName
            }
            val openIntent = buildCallIntent("open", data, callId)
            val acceptIntent = buildCallIntent("accept", data, callId)
            // Decline goes to a broadcast receiver, while open and accept start MainActivity.
            val declineReceiverIntent = Intent(this, AndroidCallActionReceiver::class.java).apply {
                putExtra("axphone_call_action", "decline")
                putExtra("axphone_call_payload", data)
            }
            // Request codes combine action and call id. Because FLAG_UPDATE_CURRENT replaces
            // extras of a PendingIntent with the same code, two concurrent calls keep separate
            // intents.
            val declineIntent = PendingIntent.getBroadcast(
                this,
                "decline:$callId:receiver".hashCode(),
                declineReceiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // The name shown by the call style is the group name for group calls and the caller
            // name otherwise.
            val person = Person.Builder()
                .setName(body.ifBlank { callerName })
                .setImportant(true)
                .build()
            val isVideoCall = callTypeLabel.equals("video", ignoreCase = true)
            val channelId = if (isVideoCall) {
                "axphone_incoming_calls_video_v1"
            } else {
                "axphone_incoming_calls_audio_v3"
            }
            // On API 26 and above the channel's sound is used, and this builder sound matters only
            // on older versions.
            val ringtoneName = if (isVideoCall) {
                "videochiamata"
            } else {
                "ringtone"
            }
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(if (isVideoCall) "Videochiamata in arrivo" else "Chiamata in arrivo")
                .setContentText(body)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSound(getRingtoneUri(ringtoneName))
                .setFullScreenIntent(openIntent, true)
                .setContentIntent(openIntent)
            notificationBuilder.setStyle(
                NotificationCompat.CallStyle.forIncomingCall(person, declineIntent, acceptIntent),
            )
            notificationBuilder
                .addAction(0, "Rifiuta", declineIntent)
                .addAction(0, "Accetta", acceptIntent)
                .setTimeoutAfter(45000)
            // The id matches the one used by the cancel paths above, so a later end or stale
            // signal removes this notification.
            notificationManager.notify(callId.hashCode(), notificationBuilder.build())
        }
    }

    /**
     * True only when a process named after this package reports foreground importance; a null
     * process list counts as not in the foreground.
     */
    private fun isAppInForeground(): Boolean {
        val activityManager = getSystemService(ActivityManager::class.java)
        val processes = activityManager.runningAppProcesses ?: return false
        return processes.any {
            it.processName == packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    /**
     * Builds an activity PendingIntent that brings an existing MainActivity to the top, with the
     * action and the payload JSON as extras. Its request code is "$action:$callId".hashCode(), so
     * each action and call pair gets its own intent.
     */
    private fun buildCallIntent(action: String, payload: String, callId: String): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("axphone_call_action", action)
            putExtra("axphone_call_payload", payload)
        }
        return PendingIntent.getActivity(
            this,
            "$action:$callId".hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Looks up a raw resource by name, where 0 means none exists. Without one, "ringtone" falls
     * back to the default ringtone and any other name, such as "videochiamata", to the default
     * notification sound.
     */
    private fun getRingtoneUri(rawName: String): Uri {
        val resourceId = resources.getIdentifier(rawName, "raw", packageName)
        if (resourceId != 0) {
            return Uri.parse("android.resource://$packageName/$resourceId")
        }
        return RingtoneManager.getDefaultUri(
            if (rawName == "ringtone") RingtoneManager.TYPE_RINGTONE
            else RingtoneManager.TYPE_NOTIFICATION,
        )
    }
}

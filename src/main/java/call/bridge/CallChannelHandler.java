/*
 * Handles method-channel calls from Flutter for MainActivity. Kind 0 starts or stops the call
 * background service through CallServiceController and can clear a stored pending call action. Any
 * other kind switches the speakerphone. Every handled method answers success with null and an
 * unknown method answers notImplemented, so the Dart side always gets a reply.
 */
package call.bridge;

import android.content.Context;
import android.media.AudioManager;

import callservice.CallServiceController;

import com.pellavio.secure_chat.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Answers the Dart side's calls: kind 0 on the calls channel, kind 1 on the device audio channel. */
public final class CallChannelHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final int kind;

    public CallChannelHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 0:
                // Every branch of this inner switch returns, so a kind 0 call never reaches the
                // speakerphone case below.
                switch (call.method) {
                    case "startCallBackgroundService":
                        CallServiceController.start(activity, argument(call, "device_token"), argument(call, "user_id"),
                                argument(call, "notify_base_url"), argument(call, "api_base_url"),
                                argument(call, "access_token"), argument(call, "refresh_token"));
                        result.success(null);
                        return;
                    case "stopCallBackgroundService":
                        CallServiceController.stop(activity);
                        result.success(null);
                        return;
                    case "clearPendingCallAction":
                        // The preference file and key are the ones AndroidCallActionReceiver
                        // writes the pending action to, so this drops the stored action.
                        activity.getSharedPreferences("axphone_android_call_bridge", Context.MODE_PRIVATE).edit().remove("pending_call_action_json").apply();
                        result.success(null);
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            default:
                if (call.method.equals("setSpeakerphoneOn")) {
                    // A missing enabled argument is null, which Boolean.TRUE.equals turns into
                    // false, so the speakerphone is switched off.
                    Boolean enabled = call.argument("enabled");
                    activity.getSystemService(AudioManager.class).setSpeakerphoneOn(Boolean.TRUE.equals(enabled));
                    result.success(null);
                } else {
                    result.notImplemented();
                }
        }
    }

    // A missing argument counts as an empty string.
    private static String argument(MethodCall call, String key) {
        String value = call.argument(key);
        // Start therefore always receives six non-null strings; for example, a call without
        // refresh_token starts the service with an empty refresh token.
        return value != null ? value : "";
    }
}

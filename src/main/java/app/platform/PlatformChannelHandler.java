/*
 * Answers Flutter method-channel calls for the host activity, and the constructor's kind decides
 * which methods are served: kind 0 serves only showNotification, and any other kind serves
 * setSecureScreen and isSecureScreen. Every other method name gets notImplemented. A notification
 * call briefly wakes the screen, builds a high-priority alarm notification that reopens
 * MainActivity in a fresh task, posts it and reports true. The secure-screen calls either read the
 * window flags directly or hand a change to SetSecureScreenRunnable on the UI thread.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.PowerManager;
import android.view.WindowManager;

import com.textilesflow.textiles_flow_erp.MainActivity;
import com.textilesflow.textiles_flow_erp.R;

import io.flutter.plugin.common.MethodCall;

import handler.MethodCallHandler;

import notifications.NotificationBuilder;

import result.MethodResult;

public final class PlatformChannelHandler implements MethodCallHandler {
    public final int kind;
    public final MainActivity mainActivity;

    public PlatformChannelHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult methodResult) {
        // These defaults serve the secure-screen branch: isSecureScreen answers true unless
        // FLAG_SECURE is clear, and a missing enabled argument turns protection off.
        boolean secure = true;
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                String method = call.method;
                PowerManager.WakeLock wakeLock = null;
                MainActivity mainActivity = this.mainActivity;
                if (!method.equals("showNotification")) {
                    methodResult.notImplemented();
                    return;
                }
                String title = call.argument("title");
                if (title == null) {
                    title = "Fabricly Alert";
                }
                String message = call.argument("message");
                if (message == null) {
                    message = "";
                }
                try {
                    // Any failure to get the power service or the wake lock is swallowed, so the
                    // notification is still posted. The 4000 ms timeout on acquire lets the lock
                    // lapse without an explicit release call.
                    Object systemService = mainActivity.getSystemService("power");
                    if (!(systemService instanceof PowerManager)) {
                        systemService = null;
                    }
                    PowerManager powerManager = (PowerManager) systemService;
                    if (powerManager != null) {
                        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Fabricly:LoomAlertWakeLock");
                    }
                    if (wakeLock != null) {
                        wakeLock.acquire(4000L);
                    }
                } catch (Exception e) {
                }
                // NEW_TASK together with CLEAR_TASK means a tap on the notification starts
                // MainActivity in a fresh task and clears any activities already in that task.
                Intent intent = new Intent(mainActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
                // PendingIntent and update it, rather than creating a separate one per alert.
                PendingIntent contentIntent = PendingIntent.getActivity(mainActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationBuilder builder = new NotificationBuilder(mainActivity, mainActivity.channelId);
                Notification notification = builder.notification;
                notification.icon = R.mipmap.launcher_icon;
                builder.contentTitle = NotificationBuilder.toText(title);
                builder.contentText = NotificationBuilder.toText(message);
                styles.TextStyle textStyle = new styles.TextStyle(6, false);
                textStyle.text = NotificationBuilder.toText(message);
                builder.setStyle(textStyle);
                builder.priority = Notification.PRIORITY_MAX;
                builder.category = "alarm";
                builder.visibility = Notification.VISIBILITY_PUBLIC;
                notification.defaults = Notification.DEFAULT_ALL;
                // The pattern is in milliseconds: wait 0, vibrate 450, pause 150, vibrate 450.
                notification.vibrate = new long[]{0, 450, 150, 450};
                builder.contentIntent = contentIntent;
                // AUTO_CANCEL removes the notification when it is tapped. The post uses id
                // currentTimeMillis mod 100000, so ids fall in 0 to 99999; a time of 123456789
                // gives id 56789, and two alerts whose ids coincide replace each other.
                notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                ((NotificationManager) mainActivity.getSystemService("notification")).notify((int) (System.currentTimeMillis() % 100000), builder.build());
                methodResult.success(Boolean.TRUE);
                return;
            default:
                String methodName = call.method;
                MainActivity host = this.mainActivity;
                if (!methodName.equals("setSecureScreen")) {
                    if (!methodName.equals("isSecureScreen")) {
                        methodResult.notImplemented();
                        return;
                    }
                    // The screen counts as secure only while FLAG_SECURE is set in the window flags.
                    if ((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                        secure = false;
                    }
                    methodResult.success(Boolean.valueOf(secure));
                    return;
                }
                // call.argument gives null when the argument is absent, which leaves enabled
                // false.
                Boolean requested = call.argument("enabled");
                if (requested != null) {
                    enabled = requested.booleanValue();
                }
                // The window change is queued on the UI thread, so success is reported before the
                // flag has changed, and an immediate isSecureScreen may still see the old state.
                host.runOnUiThread(new SetSecureScreenRunnable(enabled, host));
                methodResult.success(Boolean.TRUE);
                return;
        }
    }
}

package com.textilesflow.textiles_flow_erp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.WindowManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Starts the app in its host and sends it calls on both channels, as the Dart side would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private FlutterEngine engine;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        // A fresh activity and engine are built before each test, so no handler or window flag
        // carries over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        notificationManager = activity.getSystemService(NotificationManager.class);
    }

    @Test
    public void startCreatesTheNotificationChannel() {
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notificationManager.getNotificationChannel(activity.channelId).getImportance());
    }

    @Test
    public void showNotificationPostsAnAlarm() {
        Map<String, Object> arguments = Map.of("title", "Loom 4 stopped", "message", "Thread break");
        assertEquals(Boolean.TRUE, engine.invokeMethod(MainActivity.NOTIFICATIONS_CHANNEL, "showNotification", arguments));
        Notification notification = postedNotification();
        assertEquals("Loom 4 stopped", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Thread break", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message is also the expanded big-text body.
        assertEquals("Thread break", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(activity.channelId, notification.getChannelId());
        assertEquals(Notification.CATEGORY_ALARM, notification.category);
        assertEquals(Notification.PRIORITY_MAX, notification.priority);
        assertEquals(R.mipmap.launcher_icon, notification.getSmallIcon().getResId());
        // Android reads this as alternating off and on times in milliseconds, starting with a
        // pause.
        assertArrayEquals(new long[]{0, 450, 150, 450}, notification.vibrate);
        // The value is masked because other flags may be set alongside auto-cancel.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // Tapping the notification is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A wake lock must have been taken while posting.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void showNotificationFallsBackAndRefusesOtherMethods() {
        // With no arguments, a fixed fallback title and an empty text are used, and the call still
        // succeeds.
        assertEquals(Boolean.TRUE, engine.invokeMethod(MainActivity.NOTIFICATIONS_CHANNEL, "showNotification", null));
        Notification notification = postedNotification();
        assertEquals("Fabricly Alert", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Methods other than showNotification on this channel are answered as not implemented.
        assertSame(FlutterEngine.NOT_IMPLEMENTED, engine.invokeMethod(MainActivity.NOTIFICATIONS_CHANNEL, "cancelAll", null));
    }

    @Test
    public void secureScreenSetsAndClearsFlagSecure() {
        assertEquals(Boolean.TRUE, engine.invokeMethod(MainActivity.SECURE_SCREEN_CHANNEL, "setSecureScreen", Map.of("enabled", true)));
        // The window flag is expected to change only once queued main-looper work runs, so each
        // change is followed by idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, engine.invokeMethod(MainActivity.SECURE_SCREEN_CHANNEL, "isSecureScreen", null));
        // Without arguments the enabled value is missing, and the flag is expected to be cleared.
        engine.invokeMethod(MainActivity.SECURE_SCREEN_CHANNEL, "setSecureScreen", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(Boolean.FALSE, engine.invokeMethod(MainActivity.SECURE_SCREEN_CHANNEL, "isSecureScreen", null));
        // Method names are tied to their channel, so the notification method is unknown here.
        assertSame(FlutterEngine.NOT_IMPLEMENTED, engine.invokeMethod(MainActivity.SECURE_SCREEN_CHANNEL, "showNotification", null));
    }

    private Notification postedNotification() {
        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        // Fails unless exactly one notification was posted during this test.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }
}

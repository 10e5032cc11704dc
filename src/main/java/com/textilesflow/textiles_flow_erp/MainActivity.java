package com.textilesflow.textiles_flow_erp;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.platform.PlatformChannelHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's start. Registers the notification and secure-screen channels on the engine.
 */
public class MainActivity extends FlutterActivity {
    public static final String NOTIFICATIONS_CHANNEL = "app/notifications";
    public static final String SECURE_SCREEN_CHANNEL = "app/secure_screen";

    // The id of the notification channel that alarm notifications are posted on.
    public final String channelId = "loom_alerts";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        NotificationChannel channel = new NotificationChannel(channelId, "Loom alerts", NotificationManager.IMPORTANCE_HIGH);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        flutterEngine.setMethodCallHandler(NOTIFICATIONS_CHANNEL, new PlatformChannelHandler(this, 0));
        flutterEngine.setMethodCallHandler(SECURE_SCREEN_CHANNEL, new PlatformChannelHandler(this, 1));
    }
}

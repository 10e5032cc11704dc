package handler;

import com.google.android.gms.internal.firebase_auth_api.wa;

import result.MethodResult;

/**
 * Handles the calls of one method channel.
 */
public interface MethodCallHandler {
    void onMethodCall(wa call, MethodResult result);
}

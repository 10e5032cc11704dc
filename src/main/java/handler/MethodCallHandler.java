package handler;

import io.flutter.plugin.common.MethodCall;

import result.MethodResult;

/**
 * Handles the calls of one method channel.
 */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}

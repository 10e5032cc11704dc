// Stand-in for the Flutter engine and its Dart side (neither is rebuilt here): keeps one handler
// per method channel and delivers a call to it as the Dart side would, returning the reply.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import handler.MethodCallHandler;
import io.flutter.plugin.common.MethodCall;
import result.MethodResult;

public class FlutterEngine {
    // The reply of a call whose method is not implemented.
    public static final Object NOT_IMPLEMENTED = new Object();

    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    // Returns the success value, or NOT_IMPLEMENTED.
    public Object invokeMethod(String channel, String method, Map<String, ?> arguments) {
        Object[] reply = {NOT_IMPLEMENTED};
        MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(new MethodCall(method, arguments), new MethodResult() {
                @Override
                public void success(Object result) {
                    reply[0] = result;
                }

                @Override
                public void notImplemented() {
                    reply[0] = NOT_IMPLEMENTED;
                }
            });
        }
        return reply[0];
    }
}

package result;

/**
 * The reply to a method channel call.
 */
public interface MethodResult {
    void success(Object result);

    void notImplemented();
}

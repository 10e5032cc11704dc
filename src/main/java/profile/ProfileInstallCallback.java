package profile;

/**
 * Receives the results of a profile install.
 */
public interface ProfileInstallCallback {
    void onDiagnosticProfileCompressed();

    void onInstallResult(int code, Object data);
}

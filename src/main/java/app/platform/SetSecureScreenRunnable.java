/*
 * Applies one fixed choice to the host activity's window when run, so the choice can be queued and
 * made later.
 */
package app.platform;

import android.view.WindowManager;

import com.textilesflow.textiles_flow_erp.MainActivity;

/**
 * Sets or clears FLAG_SECURE on the host's window. Runs on the UI thread.
 */
public final class SetSecureScreenRunnable implements Runnable {
    public final boolean enabled;
    public final MainActivity host;

    public SetSecureScreenRunnable(boolean enabled, MainActivity host) {
        this.enabled = enabled;
        this.host = host;
    }

    @Override
    public final void run() {
        // FLAG_SECURE keeps the window's content out of screenshots and off displays that are not
        // secure.
        if (enabled) {
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

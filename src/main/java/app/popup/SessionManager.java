/*
 * A single "setup_complete" flag in the private "session" preferences file, reached through an
 * eagerly created singleton; it reads false until markSetupComplete writes true, and apply saves
 * that write in the background.
 */
package app.popup;

import android.content.Context;

import com.ralrefen.openlauncher.Application;

/**
 * Remembers whether the first-run setup has been completed.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isSetupComplete() {
        return Application.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).getBoolean("setup_complete", false);
    }

    public void markSetupComplete() {
        Application.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putBoolean("setup_complete", true).apply();
    }
}

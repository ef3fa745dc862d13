package app.common.ui;

import android.content.Context;

import app.session.SessionCache;

/**
 * Gives UI helpers the application context that SessionCache holds.
 */
public class AppContextHolder {
    /**
     * Returns the same object as SessionCache.getAppContext(); AppTest checks both are the
     * application.
     */
    public static Context getContext() {
        return SessionCache.getAppContext();
    }
}

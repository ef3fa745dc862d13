package app.session.core.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.SessionCache;

/**
 * String values kept in one SharedPreferences file of the app.
 */
public class PrefsStore {
    private static final String FILE_NAME = "session_prefs";

    /**
     * This is looked up on every call and fails if SessionCache holds no context yet.
     */
    private static SharedPreferences prefs() {
        return SessionCache.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // null when the key was never set
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but a following getString sees the value at
        // once. A null value removes the key.
        prefs().edit().putString(key, value).apply();
    }
}

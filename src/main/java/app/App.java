package app;

import android.app.Application;

import app.session.SessionCache;

/**
 * The application named in the manifest: Android creates it first and it hands its context to
 * SessionCache.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so later code finds SessionCache's context already
        // set.
        SessionCache.init(this);
    }
}

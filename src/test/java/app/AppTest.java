/*
 * Checks under Robolectric that the manifest's application class is started, and that SessionCache
 * and AppContextHolder both return that same application instance as their context.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common.ui.AppContextHolder;
import app.session.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startHandsTheApplicationContextToSessionCacheAndToasts() {
        // Robolectric creates the manifest's application and runs its onCreate before the test
        // body.
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        assertSame(application, SessionCache.getAppContext());
        assertSame(application, AppContextHolder.getContext());
    }
}

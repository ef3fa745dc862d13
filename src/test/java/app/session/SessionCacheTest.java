/*
 * Tests SessionCache's phone id and its cached values under Robolectric. The phone id checked here
 * is the MD5 of a raw id, stored DES-encrypted in PrefsStore under app_id and reused while it
 * still decrypts. The tests change ANDROID_ID, the AppData source flag and the stored value to
 * reach each way the raw id is made. Other tests check which fields clearCache empties and how the
 * version name is read.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;

import app.session.core.util.prefs.PrefsStore;

import com.ddtx.dingdatacontact.Entity.AppData;
import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.utils.DESUtil;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCacheTest {
    @Before
    public void resetAppData() {
        // AppData is static in SessionCache; a fresh instance before each test sets the id source
        // back to ANDROID_ID, since the flag defaults to false.
        SessionCache.setAppData(new AppData());
    }

    private static void setAndroidId(String id) {
        // Robolectric lets the test write the secure setting the app reads as ANDROID_ID.
        Settings.Secure.putString(SessionCache.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
    }

    private static String storedId() {
        // Decrypts the stored raw id with the same key; null when nothing is stored or it does not
        // decrypt.
        return DESUtil.decryptDES(PrefsStore.getString("app_id"), GetChildAc.getDesKey());
    }

    @Test
    public void phoneIdIsMd5OfAndroidIdStoredEncryptedAndReadBack() {
        setAndroidId("android-id-1");
        String phoneId = SessionCache.getPhoneId();

        assertEquals(MD5.getStringMD5("android-id-1"), phoneId);
        // The stored value differs from the plain raw id.
        assertNotEquals("android-id-1", PrefsStore.getString("app_id"));
        assertEquals("android-id-1", storedId());

        setAndroidId("android-id-2");
        // Once stored, the id no longer follows ANDROID_ID: a new ANDROID_ID still gives the first
        // id.
        assertEquals(phoneId, SessionCache.getPhoneId());
    }

    @Test
    public void phoneIdSources() {
        AppData buildProperties = new AppData();
        buildProperties.setUserNewDevicesId(true);
        SessionCache.setAppData(buildProperties);
        SessionCache.getPhoneId();
        // A raw id from build properties begins with the SDK level and an underscore.
        assertTrue(storedId().startsWith(Build.VERSION.SDK_INT + "_"));
        // a second device of the same build gets its own id
        String firstDevice = storedId();
        // Storing null leaves no usable value, so the next call must make a new id.
        PrefsStore.putString("app_id", null);
        SessionCache.getPhoneId();
        // Two raw ids made on the same build differ, so part of the id varies from call to call.
        assertNotEquals(firstDevice, storedId());

        // an undecryptable stored value gives a new id, here from ANDROID_ID
        SessionCache.setAppData(new AppData());
        setAndroidId("android-id-3");
        // Text that is not valid DES output decrypts to null and is treated like no stored value.
        PrefsStore.putString("app_id", "not DES");
        assertEquals(MD5.getStringMD5("android-id-3"), SessionCache.getPhoneId());

        // with no ANDROID_ID the id is a random UUID without dashes
        PrefsStore.putString("app_id", null);
        setAndroidId(null);
        SessionCache.getPhoneId();
        // 32 lower-case hex digits, the form of a UUID with its dashes removed.
        assertTrue(storedId().matches("[0-9a-f]{32}"));
    }

    @Test
    public void clearCacheClearsLoginValuesOnly() {
        AppData data = new AppData();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        SessionCache.setAppData(data);
        SessionCache.setStatusBarConfig(config);
        // Two kinds of value are set: app-wide ones (AppData, status bar config, launch flag) and
        // login ones (account, token, uid, chat target).
        SessionCache.setMainTaskLaunching(true);
        SessionCache.setAccount("alice");
        SessionCache.setSessionToken("token");
        SessionCache.setCurrentUid("42");
        SessionCache.setChatTarget("bob");
        assertEquals("alice", SessionCache.getAccount());
        assertEquals("token", SessionCache.getSessionToken());
        assertEquals("42", SessionCache.getCurrentUid());
        assertEquals("bob", SessionCache.getChatTarget());

        SessionCache.clearCache();

        assertNull(SessionCache.getAccount());
        assertNull(SessionCache.getSessionToken());
        assertNull(SessionCache.getCurrentUid());
        assertNull(SessionCache.getChatTarget());
        assertSame(data, SessionCache.getAppData());
        assertSame(config, SessionCache.getStatusBarConfig());
        // The launch flag survives clearCache; setting it false afterwards shows it is still an
        // ordinary setter.
        assertTrue(SessionCache.isMainTaskLaunching());
        SessionCache.setMainTaskLaunching(false);
        assertFalse(SessionCache.isMainTaskLaunching());
    }

    @Test
    public void versionNameComesFromManifestAndIsNullForUnknownPackage() {
        Context app = SessionCache.getAppContext();
        // Matches the version name in the test manifest's package info.
        assertEquals("1.0", SessionCache.getVersionName(app));
        // A package name the package manager does not know makes the lookup fail; getVersionName
        // must then return null rather than throw.
        Context unknown = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        assertNull(SessionCache.getVersionName(unknown));
    }
}

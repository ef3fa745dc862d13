/*
 * Tests SessionCache's image loading against a real PNG file, with native graphics so pixels can
 * be read back. Each test checks the image shown straight away. It then waits for the background
 * load to post to the main looper and inspects the view's bitmap: its size, centre colour and
 * corner transparency.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.WxHeadImageView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionCacheImageTest {
    /**
     * The side length, in pixels, expected of every loaded image.
     */
    private static final int SIZE = WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE;
    /**
     * The colour expected at the centre of the placeholder and of the error image.
     */
    private static final int AVATAR_GREY = 0xFF9E9E9E;

    private ImageView view;
    private String redImage;

    @Before
    public void setUp() throws Exception {
        view = new ImageView(SessionCache.getAppContext());
        // At 100x80 the image is not square, so a resize or a circle crop visibly changes it.
        Bitmap red = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = File.createTempFile("red", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URI, which URL.openStream can read with no network.
        redImage = file.toURI().toString();
    }

    @After
    public void forgetUsers() {
        // Resets the static provider so an avatar given in one test cannot reach the next.
        NimUIKit.setUserInfoProvider(account -> null);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private int centrePixel() {
        return shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2);
    }

    /** Waits for the background load to post its result, then runs it. */
    private static void awaitLoad() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls up to 500 times at 10 ms, about five seconds, while the main looper has nothing
        // queued; the background thread posts to it when done.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the load posted no result", main.isIdle());
        // Runs the posted task, which puts the bitmap or the error image into the view.
        main.idle();
    }

    @Test
    public void loadImageShowsPlaceholderThenResizedCircle() throws Exception {
        SessionCache.loadImage(view, redImage);
        // The placeholder shows before any wait, since it is set on the calling thread.
        assertEquals(AVATAR_GREY, centrePixel());

        awaitLoad();
        assertEquals(SIZE, shown().getWidth());
        assertEquals(SIZE, shown().getHeight());
        assertEquals(Color.RED, centrePixel());
        // A transparent top-left corner shows the circle crop was applied to the resized bitmap.
        assertEquals(0, Color.alpha(shown().getPixel(0, 0)));
    }

    @Test
    public void loadAvatarResizesWithoutCropAndShowsErrorImageOnFailure() throws Exception {
        SessionCache.loadAvatar(view, redImage);
        awaitLoad();
        assertEquals(SIZE, shown().getWidth());
        // An opaque red corner shows this path resizes without cropping.
        assertEquals(Color.RED, shown().getPixel(0, 0));

        // Opening a missing file throws, so the load must end in the error image.
        SessionCache.loadAvatar(view, new File("no-such-image.png").toURI().toString());
        awaitLoad();
        assertEquals(AVATAR_GREY, centrePixel());
    }

    @Test
    public void loadCurrentAvatarUsesTheCurrentAccountsAvatar() throws Exception {
        SessionCache.setAccount("alice");
        SessionCache.loadCurrentAvatar(view);
        // With no user info for the account, the grey image shows without any wait.
        assertEquals(AVATAR_GREY, centrePixel());

        UserInfo alice = () -> redImage;
        // The provider answers only for the account set above, so the avatar loads only if
        // SessionCache passes the current account.
        NimUIKit.setUserInfoProvider(account -> "alice".equals(account) ? alice : null);
        SessionCache.loadCurrentAvatar(view);
        awaitLoad();
        assertEquals(SIZE, shown().getWidth());
        assertEquals(Color.RED, centrePixel());
        assertEquals(0, Color.alpha(shown().getPixel(0, 0)));
    }
}

/*
 * Checks what each ToastUtils method builds by reading the latest toast that Robolectric's
 * ShadowToast recorded: its view tree, text, colours, gravity, offsets and duration. Styled toasts
 * are expected to carry toast_icon and toast_text on a nine-patch frame, whose colour is read by
 * drawing it with native graphics. Other tests cover plain text toasts, built text and list
 * layouts, inflated layouts, image toasts and cancelling.
 */
package app.ui.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ui.AppContextHolder;

import com.netease.common.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    /**
     * The toast most recently shown in this test; each later show replaces it.
     */
    private static Toast latest() {
        return ShadowToast.getLatestToast();
    }

    private static Context context() {
        // The same application context that SessionCache holds.
        return AppContextHolder.getContext();
    }

    /** The colour that the view's background draws in its middle. */
    private static int frameColour(View view) {
        // Draws only the background drawable, not the children, into a 40x40 bitmap and samples
        // its centre, so the frame colour is read apart from the icon and text.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.getBackground().setBounds(0, 0, 40, 40);
        view.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void styledToastShowsIconAndTextOnTintedFrame() {
        ToastUtils.showSuccess("Saved");

        View view = latest().getView();
        TextView text = view.findViewById(R.id.toast_text);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(View.VISIBLE, view.findViewById(R.id.toast_icon).getVisibility());
        assertNotNull(view.findViewById(R.id.toast_icon).getBackground());
        assertTrue(view.getBackground() instanceof NinePatchDrawable);
        // The success frame must come out in this green.
        assertEquals(Color.parseColor("#388E3C"), frameColour(view));
        assertEquals(Toast.LENGTH_SHORT, latest().getDuration());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void styledToastIconAndFrameOptions() {
        // With false as the last argument the icon is GONE, so it takes no space.
        View noIcon = ToastUtils.makeSuccessToast(context(), "x", Toast.LENGTH_LONG, false).getView();
        assertEquals(View.GONE, noIcon.findViewById(R.id.toast_icon).getVisibility());

        // A null fourth argument with the icon flag true must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ToastUtils.makeIconToast(context(), "x", 0, null, true));

        // With 0 as the fifth argument the frame keeps its own 0xFF333333 colour, while the text
        // takes the given yellow.
        View untinted = ToastUtils.makeColoredToast(context(), "x", null, Color.YELLOW, 0, false).getView();
        assertTrue(untinted.getBackground() instanceof NinePatchDrawable);
        assertEquals(0xFF333333, frameColour(untinted));
        assertEquals(Color.YELLOW, ((TextView) untinted.findViewById(R.id.toast_text)).getCurrentTextColor());
    }

    @Test
    public void textToastsCarryTextGravityAndDuration() {
        ToastUtils.showPlain("plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, latest().getDuration());

        ToastUtils.showTopShort("top");
        assertEquals("top", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, latest().getGravity());
        // A top toast sits 50 pixels down from the top edge.
        assertEquals(50, latest().getYOffset());

        ToastUtils.showSimpleLong("simple");
        assertEquals("simple", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, latest().getGravity());
        assertEquals(Toast.LENGTH_LONG, latest().getDuration());

        // makePlainText only builds the toast, and its duration is long.
        assertEquals(Toast.LENGTH_LONG, ToastUtils.makePlainText("no timeout").getDuration());
    }

    @Test
    public void sizedTextToastUsesGivenSizeAndColour() {
        ToastUtils.showTextSize("big", Toast.LENGTH_SHORT, 20f, Color.RED);

        LinearLayout layout = (LinearLayout) latest().getView();
        assertEquals(1, layout.getChildCount());
        TextView text = (TextView) layout.getChildAt(0);
        assertEquals("big", text.getText().toString());
        // The size is given in sp, so the expected pixel size is 20 times the scaled density.
        assertEquals(20f * context().getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertEquals(Color.RED, text.getCurrentTextColor());

        ToastUtils.showDefaultText("white");
        text = (TextView) ((LinearLayout) latest().getView()).getChildAt(0);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void listToastShowsALineEachOnPaddedBackground() {
        ToastUtils.showDefaultList(Arrays.asList("one", "two"));

        LinearLayout layout = (LinearLayout) latest().getView();
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        assertEquals(2, layout.getChildCount());
        assertEquals("two", ((TextView) layout.getChildAt(1)).getText().toString());
        // The default list background is a plain grey ColorDrawable.
        assertEquals(Color.GRAY, ((ColorDrawable) layout.getBackground()).getColor());
        // At density 2 these paddings are 30 dp sideways and 10 dp vertically.
        assertEquals(60, layout.getPaddingLeft());
        assertEquals(20, layout.getPaddingTop());

        // A given background colour replaces the default grey.
        ToastUtils.showListToast(Arrays.asList("one"), Color.BLUE, 16, Color.WHITE);
        assertEquals(Color.BLUE, ((ColorDrawable) latest().getView().getBackground()).getColor());
    }

    @Test
    public void layoutToastInflatesWithGivenOrCentredPlacement() {
        // Gravity and x and y offsets must reach the toast unchanged.
        ToastUtils.showCustomView(R.layout.sd_toast_layout, Gravity.TOP | Gravity.START, 10, 20);
        assertNotNull(latest().getView().findViewById(R.id.toast_text));
        assertEquals(Gravity.TOP | Gravity.START, latest().getGravity());
        assertEquals(10, latest().getXOffset());
        assertEquals(20, latest().getYOffset());

        ToastUtils.showCenteredView(R.layout.sd_toast_layout);
        // Centred placement means Gravity.CENTER with zero offsets.
        assertEquals(Gravity.CENTER, latest().getGravity());
        assertEquals(0, latest().getXOffset());
        assertEquals(0, latest().getYOffset());
    }

    @Test
    public void imageToastsShowTheImage() {
        ToastUtils.showImage(R.drawable.ic_check_white_48dp, Toast.LENGTH_LONG);
        ImageView image = (ImageView) latest().getView();
        // Robolectric's drawable shadow records which resource the drawable was created from.
        assertEquals(R.drawable.ic_check_white_48dp, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(Gravity.CENTER, latest().getGravity());
        assertEquals(Toast.LENGTH_LONG, latest().getDuration());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ToastUtils.showBitmap(bitmap, Toast.LENGTH_SHORT, Gravity.BOTTOM);
        image = (ImageView) latest().getView();
        // The very same bitmap instance must be shown.
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(Gravity.BOTTOM, latest().getGravity());
        assertEquals(Toast.LENGTH_SHORT, latest().getDuration());
    }

    @Test
    public void cancellingReachesRegisteredAndSharedToasts() {
        ToastUtils.showPlain("a");
        Toast plain = latest();
        ToastUtils.showSimpleShort("b");
        Toast simple = latest();
        // cancelAll must reach toasts from two different show methods, so both have to be kept for
        // cancelling.
        ToastUtils.cancelAll();
        assertTrue(shadowOf(plain).isCancelled());
        assertTrue(shadowOf(simple).isCancelled());

        // After initSharedToast, the toast that showImageToast shows is the one cancelToast
        // cancels.
        ToastUtils.initSharedToast();
        ToastUtils.showImageToast(R.drawable.ic_info_outline_white_48dp, Toast.LENGTH_SHORT);
        Toast shared = latest();
        ToastUtils.cancelToast();
        assertTrue(shadowOf(shared).isCancelled());
    }
}

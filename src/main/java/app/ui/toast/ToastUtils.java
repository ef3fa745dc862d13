/*
 * Builds and shows Android toasts through static helpers, most resolving resources through the
 * application context from AppContextHolder. Each show* method calls a make* or build* factory
 * that returns a configured Toast and then shows it. Several factories reuse one cached Toast per
 * kind, created on first use, so a later call rewrites the text, view, duration and gravity of a
 * toast that an earlier call may still be displaying. Styled toasts inflate sd_toast_layout, tint
 * a nine-patch frame with a colour filter and can show an icon beside the text. Toasts are
 * appended to activeToasts for cancelAll, while cancelToast reaches only the instance currently
 * held in sharedToast.
 */
package app.ui.toast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.common.ui.AppContextHolder;

import com.netease.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so the cached toasts and the activeToasts registry are shared by every
 * caller in the process.
 */
public class ToastUtils
{

    /**
     * Font family passed to Typeface.create with NORMAL style; only buildStyledToast applies it,
     * and the other builders keep the platform's text style.
     */
    private static final String TYPEFACE_NAME = "sans-serif-condensed";

    /**
     * Text colour for styled, plain-text and default list toasts; also the fixed info, success,
     * error and clear text colour.
     */
    @ColorInt
    private static final int WHITE = Color
            .parseColor("#FFFFFF");

    /**
     * Frame tint for the clear-icon toasts from makeClearIconToast and makeClearText.
     */
    @ColorInt
    private static final int RED = Color.parseColor("#FD4C5B");

    /**
     * Frame tint for the info toasts from makeInfoTimed and makeInfoText.
     */
    @ColorInt
    private static final int BLUE = Color
            .parseColor("#3F51B5");

    /**
     * Frame tint for the success toasts from makeSuccessToast and makeSuccessText.
     */
    @ColorInt
    private static final int GREEN = Color
            .parseColor("#388E3C");

    /**
     * Shared frame tint for error and warning toasts, so makeErrorIconToast and makeWarningToast
     * look the same.
     */
    @ColorInt
    private static final int ORANGE = Color
            .parseColor("#FFA900");

    @ColorInt
    private static int BLACK = Color.BLACK;

    /**
     * -1 sentinel for the text size in buildTextToast, meaning "use TEXT_SIZE".
     */
    private static final int DEFAULT_TEXT_SIZE = -1;

    /**
     * Gravity sentinel for buildCustomViewToast; showCenteredView passes it to get a centred
     * toast.
     */
    private static final int NO_GRAVITY = -1;

    /**
     * Duration sentinel that buildPlainToast, buildTopToast, buildSimpleToast,
     * buildCustomViewToast and buildTextToast turn into Toast.LENGTH_LONG, so makeWarningText,
     * makePlainText and showDefaultText all give long toasts.
     */
    private static final int NO_TIMEOUT = -1;

    /**
     * It is -2, not -1, since -1 is opaque white as an ARGB int and must stay usable as a
     * background; the one colour whose int is -2 can't be requested and becomes GRAY.
     */
    private static final int DEFAULT_BACKGROUND = -2;

    /**
     * Default size for text and list toasts; TextView.setTextSize(float) reads it as scaled
     * pixels.
     */
    @Dimension
    private static int TEXT_SIZE = 16;

    /**
     * Background for list toasts whose caller passes DEFAULT_BACKGROUND.
     */
    private static int GRAY = Color.GRAY;

    /**
     * Used only by showTextCharSequence; created and registered once, with LENGTH_LONG kept from
     * creation.
     */
    private static Toast textToast;
    /**
     * Read by buildTextToast, cancelToast and the image helpers. showImage, showImageOnly and
     * showBitmap put a new instance here on each call, while the other users reuse what it holds.
     */
    private static Toast sharedToast;
    /**
     * One instance behind every styled toast. Each buildStyledToast call replaces its view, so a
     * Toast returned earlier and shown later displays the newest content.
     */
    private static Toast customToast;
    /**
     * topToast, plainToast, simpleToast, layoutToast and listToast each back one private builder.
     * Each is created lazily and then reused, so two quick calls of the same kind share one toast.
     */
    private static Toast topToast;
    private static Toast plainToast;
    private static Toast simpleToast;
    private static Toast layoutToast;
    private static Toast listToast;

    private static boolean isShowing = false;
    /**
     * textToast and customToast are added once, at creation. The plain, top, simple, layout, list
     * and text builders add their instance on every call. showImage, showImageOnly and showBitmap
     * add each new toast they create.
     */
    private static List<Toast> activeToasts = new ArrayList<Toast>();

    /**
     * This reaches only toasts registered in activeToasts. Entries are never removed, so the same
     * instance can appear many times and receive cancel() more than once.
     */
    public static void cancelAll()
    {
        // Indexes by position; cancel() does not touch the list, so its size stays fixed while the
        // loop runs.
        for (int i = 0; i < ToastUtils.activeToasts.size(); i++) {
            if (ToastUtils.activeToasts.get(i) != null) {
                ToastUtils.activeToasts.get(i).cancel();
            }
        }
    }

    /**
     * Reaches only the toast currently in sharedToast. An instance that sharedToast held before
     * being overwritten is left alone.
     */
    public static void cancelToast()
    {
        if (sharedToast != null) {
            sharedToast.cancel();
        }
    }

    /**
     * Replaces sharedToast with an empty long text toast without registering it. A later
     * buildTextToast call reuses it and adds it to activeToasts then.
     */
    public static void initSharedToast()
    {
        sharedToast = Toast
                .makeText(AppContextHolder.getContext(),
                        "", Toast.LENGTH_LONG);
    }

    /**
     * Info style: BLUE-tinted frame, info icon and WHITE text, shown for the caller's duration.
     */
    public static void showCustomText(@NonNull String message, int duration)
    {
        ToastUtils.makeInfoTimed(
                AppContextHolder.getContext(), message,
                duration, true).show();
    }

    /**
     * Success style with GREEN frame and check icon, for LENGTH_SHORT.
     */
    public static void showSuccess(@NonNull String message)
    {
        ToastUtils.makeSuccessToast(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT,
                true).show();
    }

    public static void showSuccessTimed(
            @NonNull String message, int duration)
    {
        ToastUtils.makeSuccessToast(
                AppContextHolder.getContext(), message,
                duration, true).show();
    }

    public static void showInfo(@NonNull String message)
    {
        ToastUtils.makeInfoTimed(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT,
                true).show();
    }

    /**
     * Error style with ORANGE frame and error icon, for LENGTH_SHORT.
     */
    public static void showError(@NonNull String message)
    {
        ToastUtils.makeErrorIconToast(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT,
                true).show();
    }

    /**
     * Same error style as showError, but the caller's duration is passed through unchanged.
     */
    public static void showErrorShort(@NonNull String message, int duration)
    {
        ToastUtils.makeErrorIconToast(
                AppContextHolder.getContext(), message,
                duration, true).show();
    }

    /**
     * RED clear-icon style for the caller's duration.
     */
    public static void showClearShort(
            @NonNull String message, int duration)
    {
        ToastUtils.makeClearIconToast(
                AppContextHolder.getContext(), message,
                duration, true).show();
    }

    /**
     * Same RED clear-icon toast as showClearShort with LENGTH_SHORT; gravity is not changed here.
     */
    public static void showCenteredShort(@NonNull String message)
    {
        ToastUtils.makeClearIconToast(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT,
                true).show();
    }

    /**
     * A null icon with withIcon false makes buildStyledToast hide the icon view. shouldTint is
     * false on this path, so the frame is the untinted toast_frame.
     */
    public static void showPlainIcon(@NonNull String message)
    {
        ToastUtils.makeIconToast(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT, null,
                false).show();
    }

    public static void showIconNoBackground(@NonNull String message,
            int duration)
    {
        ToastUtils.makeIconToast(
                AppContextHolder.getContext(), message,
                duration, null, false).show();
    }

    /**
     * icon must not be null: withIcon is true, so buildStyledToast throws IllegalArgumentException
     * for a null icon.
     */
    public static void showIconWithDuration(
            @NonNull String message, int duration, Drawable icon)
    {
        ToastUtils.makeIconToast(
                AppContextHolder.getContext(), message,
                duration, icon, true).show();
    }

    public static void showIconToast(@NonNull String message,
            Drawable icon)
    {
        ToastUtils.makeIconToast(
                AppContextHolder.getContext(), message, Toast.LENGTH_SHORT, icon,
                true).show();
    }

    /**
     * NO_TIMEOUT makes buildTextToast use LENGTH_LONG; the text is TEXT_SIZE in WHITE.
     */
    public static void showDefaultText(String message)
    {
        ToastUtils
                .buildTextToast(message, NO_TIMEOUT, TEXT_SIZE,
                        WHITE)
                .show();
    }

    public static void showTimedText(String message, int duration)
    {
        ToastUtils
                .buildTextToast(message, duration, TEXT_SIZE, WHITE)
                .show();
    }

    /**
     * A size of -1 selects TEXT_SIZE inside buildTextToast, and timeout NO_TIMEOUT selects
     * LENGTH_LONG.
     */
    public static void showTextSize(String message, int timeout,
            float size, int textColor)
    {
        buildTextToast(message, timeout, size, textColor).show();
    }

    /**
     * Takes a CharSequence where the other text helpers take a String. The only per-call work is
     * setting the text and showing the cached toast.
     */
    public static void showTextCharSequence(CharSequence message)
    {
        if (textToast == null) {
            textToast = Toast
                    .makeText(AppContextHolder.getContext(),
                            "", Toast.LENGTH_LONG);
            activeToasts.add(textToast);
        }
        textToast.setText(message);
        textToast.show();
    }

    /**
     * Platform default look and position, for LENGTH_SHORT.
     */
    public static void showPlain(String message)
    {
        ToastUtils
                .buildPlainToast(message, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showPlainLong(String message)
    {
        ToastUtils
                .buildPlainToast(message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Top-aligned through buildTopToast, for LENGTH_SHORT.
     */
    public static void showTopShort(String message)
    {
        ToastUtils
                .buildTopToast(message, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showTopLong(String message)
    {
        ToastUtils
                .buildTopToast(message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Padding is fixed at 30, 10, 30, 10 (left, top, right, bottom) before DimensionUtils.dpToPx
     * converts it. The list toast stays LENGTH_LONG whatever is passed here.
     */
    public static void showListToast(List<String> lines, int backgroundColor,
            int textSize, int textColor)
    {

        ToastUtils
                .buildListToast(lines, backgroundColor, textSize, textColor, 30,
                        10, 30, 10)
                .show();
    }

    /**
     * DEFAULT_BACKGROUND makes buildListToast use a GRAY background.
     */
    public static void showTextList(List<String> lines, int textSize,
            int textColor)
    {
        ToastUtils
                .buildListToast(lines, DEFAULT_BACKGROUND, textSize, textColor, 30,
                        10, 30, 10)
                .show();
    }

    /**
     * GRAY background, TEXT_SIZE and WHITE text with the standard padding.
     */
    public static void showDefaultList(List<String> lines)
    {
        ToastUtils
                .buildListToast(lines, DEFAULT_BACKGROUND, TEXT_SIZE, WHITE, 30,
                        10, 30, 10)
                .show();
    }

    public static void showListCustom(List<String> lines, int backgroundColor,
            int textSize, int textColor, int paddingLeft,
            int paddingTop, int paddingRight, int paddingBottom)
    {

        ToastUtils
                .buildListToast(lines, backgroundColor, textSize, textColor,
                        paddingLeft, paddingTop, paddingRight, paddingBottom)
                .show();
    }

    /**
     * Centred through buildSimpleToast, for LENGTH_SHORT.
     */
    public static void showSimpleShort(String message)
    {
        ToastUtils.buildSimpleToast(message, Toast.LENGTH_SHORT)
                .show();
    }

    public static void showSimpleLong(String message)
    {
        ToastUtils.buildSimpleToast(message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * NO_TIMEOUT is always passed, so custom-view toasts from here last LENGTH_LONG.
     */
    public static void showCustomView(@LayoutRes int layoutResId, int gravity,
            int xOffset, int yOffset)
    {

        ToastUtils
                .buildCustomViewToast(layoutResId, gravity, xOffset, yOffset, NO_TIMEOUT)
                .show();
    }

    public static void showCenteredView(@LayoutRes int layoutResId)
    {
        ToastUtils
                .buildCustomViewToast(layoutResId, NO_GRAVITY, 0, 0,
                        NO_TIMEOUT)
                .show();
    }

    /**
     * Reuses sharedToast, creating it without registering it if absent, and swaps in a new
     * ImageView. Both offsets are fixed at 0.
     */
    public static void showImageGravity(int drawableId, int timeout,
            int gravity)
    {
        if (sharedToast == null) {
            sharedToast = Toast
                    .makeText(AppContextHolder.getContext(),
                            "",
                            Toast.LENGTH_LONG);
        }

        ImageView image = new ImageView(AppContextHolder.getContext());
        image.setImageResource(drawableId);

        sharedToast.setView(image);
        sharedToast.setDuration(timeout);
        sharedToast.setGravity(gravity, 0, 0);
        sharedToast.show();
    }

    /**
     * Builds a new toast on each call, overwrites sharedToast with it, registers it and centres
     * it. Any earlier sharedToast is no longer reachable by cancelToast.
     */
    public static void showImage(int drawableId, int timeout)
    {

        sharedToast = Toast
                .makeText(AppContextHolder.getContext(),
                        "", Toast.LENGTH_LONG);
        activeToasts.add(sharedToast);

        ImageView image = new ImageView(AppContextHolder.getContext());
        image.setImageResource(drawableId);

        sharedToast.setView(image);
        sharedToast.setDuration(timeout);
        sharedToast.setGravity(Gravity.CENTER, 0, 0);
        sharedToast.show();
    }

    /**
     * Same reuse path as showImageGravity, but always centred.
     */
    public static void showImageToast(int drawableId, int duration)
    {

        if (sharedToast == null) {
            sharedToast = Toast
                    .makeText(AppContextHolder.getContext(),
                            "", Toast.LENGTH_LONG);
        }

        ImageView image = new ImageView(AppContextHolder.getContext());
        image.setImageResource(drawableId);

        sharedToast.setView(image);
        sharedToast.setDuration(duration);
        sharedToast.setGravity(Gravity.CENTER, 0, 0);
        sharedToast.show();
    }

    /**
     * Same fresh-instance path as showImage, but with the caller's gravity and zero offsets.
     */
    public static void showImageOnly(int drawableId, int timeout,
            int gravity)
    {
        sharedToast = Toast
                .makeText(AppContextHolder.getContext(),
                        "", Toast.LENGTH_LONG);
        activeToasts.add(sharedToast);

        ImageView image = new ImageView(AppContextHolder.getContext());
        image.setImageResource(drawableId);

        sharedToast.setView(image);
        sharedToast.setDuration(timeout);
        sharedToast.setGravity(gravity, 0, 0);
        sharedToast.show();
    }

    /**
     * timeout is used both in makeText and setDuration. The bitmap is shown through a new
     * ImageView with the caller's gravity.
     */
    public static void showBitmap(Bitmap bmp, int timeout, int gravity)
    {
        sharedToast = Toast
                .makeText(AppContextHolder.getContext(),
                        "", timeout);
        activeToasts.add(sharedToast);

        ImageView image = new ImageView(AppContextHolder.getContext());
        image.setImageBitmap(bmp);

        sharedToast.setView(image);
        sharedToast.setDuration(timeout);
        sharedToast.setGravity(gravity, 0, 0);
        sharedToast.show();
    }

    /**
     * Returns the shared customToast without showing it. For example, showInfo passes LENGTH_SHORT
     * and withIcon true, so buildStyledToast tints the frame BLUE and puts the info icon beside
     * the WHITE text.
     */
    @CheckResult
    public static Toast makeInfoTimed(
            @NonNull Context context,
            @NonNull String msg, int duration,
            boolean withIcon)
    {

        return buildStyledToast(context, msg,
                getDrawableCompat(R.drawable.ic_info_outline_white_48dp),
                WHITE, BLUE, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makeInfoDefault(
            @NonNull Context context,
            @NonNull String msg)
    {

        return makeInfoTimed(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeInfoToast(
            @NonNull Context context,
            @NonNull String msg, int duration)
    {

        return makeInfoTimed(context, msg, duration, true);
    }

    /**
     * Same info style as makeInfoTimed, but with the application context instead of a
     * caller-supplied one.
     */
    public static Toast makeInfoText(
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(AppContextHolder.getContext(), msg,
                getDrawableCompat(R.drawable.ic_info_outline_white_48dp),
                WHITE, BLUE, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makeSuccessToast(
            @NonNull Context context,
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(context, msg,
                getDrawableCompat(R.drawable.ic_check_white_48dp),
                WHITE, GREEN, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makeSuccessToastCtx(
            @NonNull Context context,
            @NonNull String msg, int duration)
    {

        return makeSuccessToast(context, msg, duration, true);
    }

    /**
     * Same success style as makeSuccessToast, built with the application context.
     */
    public static Toast makeSuccessText(
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(AppContextHolder.getContext(), msg,
                getDrawableCompat(R.drawable.ic_check_white_48dp),
                WHITE, GREEN, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makeErrorToast(
            @NonNull Context context,
            @NonNull String msg)
    {
        return makeErrorIconToast(context, msg, Toast.LENGTH_SHORT,
                true);
    }

    @CheckResult
    public static Toast makeErrorIconToast(
            @NonNull Context context,
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(context, msg,
                getDrawableCompat(R.drawable.ic_error_outline_white_48dp),
                WHITE, ORANGE, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makeErrorIconTimed(
            @NonNull Context context,
            @NonNull String msg, int duration)
    {

        return makeErrorIconToast(context, msg, duration, true);
    }

    @CheckResult
    public static Toast makeDefaultClearToast(
            @NonNull Context context,
            @NonNull String msg)
    {

        return makeClearIconToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeClearToast(
            @NonNull Context context,
            @NonNull String msg, int duration)
    {

        return makeClearIconToast(context, msg, duration, true);
    }

    @CheckResult
    public static Toast makeClearIconToast(
            @NonNull Context context,
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(context, msg,
                getDrawableCompat(R.drawable.ic_clear_white_48dp),
                WHITE, RED, duration, withIcon, true);
    }

    @CheckResult
    public static Toast makePlainDefault(
            @NonNull Context context,
            @NonNull String msg, int duration)
    {

        return makeIconToast(context, msg, duration, null, false);
    }

    @CheckResult
    public static Toast makePlainIconToast(
            @NonNull Context context,
            @NonNull String msg)
    {

        return makeIconToast(context, msg, Toast.LENGTH_SHORT, null,
                false);
    }

    @CheckResult
    public static Toast makeCheckDefault(
            @NonNull Context context,
            @NonNull String msg)
    {

        return makeSuccessToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeDrawableToastDefault(
            @NonNull Context context,
            @NonNull String msg, Drawable icon)
    {

        return makeIconToast(context, msg, Toast.LENGTH_SHORT, icon,
                true);
    }

    @CheckResult
    public static Toast makeDrawableToast(
            @NonNull Context context,
            @NonNull String msg, int duration, Drawable icon)
    {

        return makeIconToast(context, msg, duration, icon, true);
    }

    @CheckResult
    public static Toast makeIconToast(
            @NonNull Context context,
            @NonNull String msg, int duration, Drawable icon, boolean withIcon)
    {
        return makeColoredToast(context, msg, icon, WHITE, duration,
                withIcon);
    }

    /**
     * Passes -1 as tint with shouldTint false, so the tint is never read and the frame stays
     * untinted toast_frame.
     */
    @CheckResult
    public static Toast makeColoredToast(
            @NonNull Context context,
            @NonNull String msg, Drawable icon,
            @ColorInt int textColor, int duration,
            boolean withIcon)
    {
        return buildStyledToast(context, msg, icon,
                textColor, -1, duration, withIcon, false);
    }

    public static Toast makeColoredToastDefault(
            @NonNull String msg, int duration, Drawable icon,
            boolean withIcon)
    {

        return makeColoredToast(AppContextHolder.getContext(), msg,
                icon, WHITE, duration, withIcon);
    }

    /**
     * Same icon and ORANGE tint as makeErrorIconToast, so warnings and errors look the same; it
     * uses the application context.
     */
    public static Toast makeWarningToast(
            @NonNull String msg, int duration, boolean withIcon)
    {

        return buildStyledToast(AppContextHolder.getContext(), msg,
                getDrawableCompat(R.drawable.ic_error_outline_white_48dp),
                WHITE, ORANGE, duration, withIcon, true);
    }

    /**
     * Returns the cached top toast set to LENGTH_LONG, with default text styling; the caller must
     * call show.
     */
    public static Toast makeWarningText(String msg)
    {

        return ToastUtils.buildTopToast(msg, NO_TIMEOUT);
    }

    /**
     * Returns the cached centred simple toast set to LENGTH_LONG, unshown.
     */
    public static Toast makeWarningDefault(String msg)
    {

        return ToastUtils.buildSimpleToast(msg, NO_TIMEOUT);
    }

    /**
     * Returns the cached plain toast set to LENGTH_LONG, unshown.
     */
    public static Toast makePlainText(String msg)
    {

        return ToastUtils.buildPlainToast(msg, NO_TIMEOUT);
    }

    public static Toast makeClearText(
            @NonNull String msg, int duration, boolean withIcon)
    {
        return buildStyledToast(AppContextHolder.getContext(), msg,
                getDrawableCompat(R.drawable.ic_clear_white_48dp),
                WHITE, RED, duration, withIcon, true);
    }

    /**
     * Every styled factory ends here. It inflates a new layout, picks a tinted or plain frame,
     * sets or hides the icon, styles the text, and installs the layout and duration on the shared
     * customToast.
     */
    @CheckResult
    public static Toast buildStyledToast(
            @NonNull Context context,
            @NonNull String message, Drawable icon,
            @ColorInt int textColor,
            @ColorInt int tint, int duration,
            boolean withIcon, boolean shouldTint)
    {

        // The Toast is constructed with the context of the first call only. Later callers'
        // contexts inflate the layout but never become the toast's own context.
        if (customToast == null) {
            customToast = new Toast(context);
            activeToasts.add(customToast);
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated anew with no parent on each call; setView replaces the previous layout, so
        // views are never shared between calls.
        View customLayout = inflater.inflate(R.layout.sd_toast_layout,
                null);
        ImageView toastIcon = customLayout
                .findViewById(R.id.toast_icon);
        TextView toastTextView = customLayout
                .findViewById(R.id.toast_text);
        Drawable drawable = null;

        // tint is read only when shouldTint is true. Otherwise the frame comes from
        // getDrawableCompat untouched.
        if (shouldTint) {
            drawable = ToastUtils.tintFrameDrawable(context, tint);
        }
        else {
            drawable = getDrawableCompat(R.drawable.toast_frame);
        }

        ToastUtils.setBackgroundCompat(customLayout, drawable);

        // The throw comes after customToast has been created and registered. Its view and duration
        // keep the values from the previous call.
        if (withIcon) {
            if (icon == null) {
                throw new IllegalArgumentException(
                        "Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            // The icon becomes the ImageView's background, so it is drawn stretched to the view's
            // bounds rather than as image content.
            ToastUtils.setBackgroundCompat(toastIcon, icon);
        }
        else {
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setTextColor(textColor);
        toastTextView.setText(message);
        toastTextView
                .setTypeface(Typeface
                        .create(
                                TYPEFACE_NAME,
                                Typeface.NORMAL));

        customToast.setView(customLayout);
        // duration is applied unchanged; NO_TIMEOUT is not mapped to LENGTH_LONG on this path.
        customToast.setDuration(duration);

        return customToast;
    }

    /**
     * Like the other private builders except buildTextToast, it returns without showing; the
     * caller calls show.
     */
    @CheckResult
    private static Toast buildPlainToast(String message, int duration)
    {
        if (plainToast == null) {
            plainToast = Toast.makeText(
                    AppContextHolder.getContext(), "",
                    Toast.LENGTH_LONG);
        }

        activeToasts.add(plainToast);
        plainToast.setText(message);
        if (NO_TIMEOUT == duration) {
            plainToast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            plainToast.setDuration(duration);
        }

        return plainToast;
    }

    @CheckResult
    private static Toast buildTopToast(String message, int duration)
    {
        if (topToast == null) {
            topToast = Toast.makeText(AppContextHolder.getContext(),
                    "", Toast.LENGTH_LONG);
        }

        activeToasts.add(topToast);
        topToast.setText(message);
        if (NO_TIMEOUT == duration) {
            topToast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            topToast.setDuration(duration);
        }

        // Top gravity with x offset 0 and y offset 50, reapplied on every call.
        topToast.setGravity(Gravity.TOP, 0, 50);

        return topToast;
    }

    @CheckResult
    private static Toast buildSimpleToast(String message, int duration)
    {
        if (simpleToast == null) {
            simpleToast = Toast.makeText(
                    AppContextHolder.getContext(), "",
                    Toast.LENGTH_LONG);
        }

        activeToasts.add(simpleToast);
        simpleToast.setText(message);
        if (NO_TIMEOUT == duration) {
            simpleToast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            simpleToast.setDuration(duration);
        }

        // Centred with zero offsets, reapplied on every call.
        simpleToast.setGravity(Gravity.CENTER, 0, 0);

        return simpleToast;
    }

    /**
     * Inflates layoutId with the application context on each call, so an unknown id fails in
     * LayoutInflater.inflate before the toast is touched.
     */
    private static Toast buildCustomViewToast(
            @LayoutRes int layoutId, int gravity, int xOffset, int yOffset,
            int duration)
    {
        if (layoutToast == null) {
            layoutToast = Toast.makeText(
                    AppContextHolder.getContext(), "",
                    Toast.LENGTH_LONG);
        }

        LayoutInflater inflater = LayoutInflater.from(AppContextHolder
                .getContext());
        View view = inflater.inflate(layoutId, null);

        activeToasts.add(layoutToast);
        layoutToast.setView(view);

        if (duration == NO_TIMEOUT) {
            layoutToast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            layoutToast.setDuration(duration);
        }

        // NO_GRAVITY (-1) centres the toast and ignores xOffset and yOffset. Otherwise gravity,
        // xOffset and yOffset are passed to setGravity unchanged.
        if (gravity == NO_GRAVITY) {
            layoutToast.setGravity(Gravity.CENTER, 0, 0);
        }
        else {
            layoutToast.setGravity(gravity, xOffset, yOffset);
        }

        return layoutToast;
    }

    @CheckResult
    private static Toast buildListToast(List<String> lines, int backgroundColor,
            int size, int textColor, int paddingLeft, int paddingTop,
            int paddingRight, int paddingBottom)
    {
        if (listToast == null) {
            listToast = Toast.makeText(AppContextHolder.getContext(),
                    "", Toast.LENGTH_LONG);
        }

        activeToasts.add(listToast);

        LinearLayout linearLayout = new LinearLayout(
                AppContextHolder.getContext());
        // The four padding values go through DimensionUtils.dpToPx before being applied to the
        // vertical container.
        linearLayout.setPadding(
                DimensionUtils.dpToPx(paddingLeft),
                DimensionUtils.dpToPx(paddingTop),
                DimensionUtils.dpToPx(paddingRight),
                DimensionUtils.dpToPx(paddingBottom));

        // -2 selects the default gray background
        if (DEFAULT_BACKGROUND == backgroundColor) {
            linearLayout.setBackgroundColor(GRAY);
        }
        else {
            linearLayout.setBackgroundColor(backgroundColor);
        }

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Adds one TextView per entry, in list order. An empty list leaves only the padded
        // background, and a null list throws NullPointerException at size().
        for (int index = 0; index < lines.size(); index++) {
            TextView textView = new TextView(
                    AppContextHolder.getContext());
            textView.setText(lines.get(index));
            // setTextSize(float) treats size as scaled pixels, the same unit as TEXT_SIZE.
            textView.setTextSize(size);
            textView.setTextColor(textColor);
            linearLayout.addView(textView);
        }

        listToast.setView(linearLayout);
        // Always LENGTH_LONG, since this builder takes no duration parameter.
        listToast.setDuration(Toast.LENGTH_LONG);

        return listToast;
    }

    /**
     * Unlike the other build* helpers, it calls show itself before returning the shared toast.
     */
    @CheckResult
    private static Toast buildTextToast(String msg, int duration,
            float size, int textColor)
    {
        if (sharedToast == null) {
            sharedToast = Toast
                    .makeText(AppContextHolder.getContext(),
                            "", Toast.LENGTH_LONG);
        }

        activeToasts.add(sharedToast);
        // A new vertical LinearLayout wraps a single TextView each call, replacing sharedToast's
        // previous view.
        LinearLayout linearLayout = new LinearLayout(
                AppContextHolder.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(
                AppContextHolder.getContext());

        if (size == DEFAULT_TEXT_SIZE) {
            textView.setTextSize(TEXT_SIZE);
        }
        else {
            textView.setTextSize(size);
        }

        // Fully transparent text would not show, so it falls back to BLACK. WHITE is -1 as an int,
        // so it can't serve as this sentinel.
        if (textColor == Color.TRANSPARENT) {
            textView.setTextColor(BLACK);
        }
        else {
            textView.setTextColor(textColor);
        }
        textView.setText(msg);
        linearLayout.addView(textView);
        sharedToast.setView(linearLayout);

        if (NO_TIMEOUT == duration) {
            sharedToast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            sharedToast.setDuration(duration);
        }
        sharedToast.show();

        return sharedToast;
    }

    /**
     * Resolves the icon resource id through getDrawableCompat, then defers to buildStyledToast.
     * background is applied as the frame tint only when shouldTint is true.
     */
    @CheckResult
    public static Toast makeStyledToastIcon(
            @NonNull Context context,
            @NonNull String message,
            @DrawableRes int icon,
            @ColorInt int textColor,
            @ColorInt int background, int duration, boolean withIcon,
            boolean shouldTint)
    {

        return buildStyledToast(context, message,
                ToastUtils.getDrawableCompat(icon), textColor,
                background, duration, withIcon, shouldTint);
    }

    /**
     * Always resolves through the application context from AppContextHolder, whatever context a
     * make* caller passed. API 21 and up use Context.getDrawable, and earlier levels use
     * Resources.getDrawable.
     */
    private static Drawable getDrawableCompat(
            @DrawableRes int drawableId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AppContextHolder.getContext().getDrawable(drawableId);
        }
        else {
            return AppContextHolder.getContext().getResources().getDrawable(drawableId);
        }
    }

    /**
     * Uses View.setBackground on API 16 and up, and setBackgroundDrawable before that.
     */
    private static void setBackgroundCompat(@NonNull View v, Drawable d)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(d);
        }
        else {
            v.setBackgroundDrawable(d);
        }
    }

    private static Drawable tintFrameDrawable(
            @NonNull Context context,
            @ColorInt int tint)
    {

        // toast_frame must be a nine-patch, or the cast throws ClassCastException. SRC_IN keeps
        // the frame's alpha shape and fills it with tint, so an error toast's frame shows in
        // ORANGE.
        NinePatchDrawable toastDrawable = (NinePatchDrawable) getDrawableCompat(R.drawable.toast_frame);
        toastDrawable.setColorFilter(new PorterDuffColorFilter(tint,
                PorterDuff.Mode.SRC_IN));

        return toastDrawable;
    }

}

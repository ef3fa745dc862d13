/*
 * Loads a bitmap from an address into an ImageView through a fluent builder. with gives a fresh
 * loader, load and apply set the address and options, and into starts the work. into sets the
 * placeholder at once on the calling thread. It then opens, decodes, optionally scales and
 * transforms the bitmap on a shared thread pool, and posts the result back to the main looper. A
 * failure or an empty address ends in the error image, if one is set.
 */
package app.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import app.image.core.request.ImageConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http, https or file address into an ImageView: the placeholder at once,
 * the image read and decoded off the main thread, the error image when that fails.
 */
public class ImageLoader {
    /**
     * Shared by every loader instance; a cached pool starts a thread for each concurrent load and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private String address;
    /**
     * The default config has no placeholder, no error image, no resize and no transform, so
     * load(...).into(...) alone just shows the decoded bitmap.
     */
    private ImageConfig config = new ImageConfig();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader build() {
        return this;
    }

    public ImageLoader load(String address) {
        this.address = address;
        return this;
    }

    public ImageLoader apply(ImageConfig config) {
        this.config = config;
        return this;
    }

    public void into(final ImageView target) {
        // Held in a final local so the background task uses the options as they were at this call,
        // even if apply runs again later.
        final ImageConfig options = config;
        if (options.getPlaceholderResId() != 0) {
            target.setImageResource(options.getPlaceholderResId());
        }
        // A null or empty address starts no background task. The placeholder stays unless an error
        // image is configured.
        if (TextUtils.isEmpty(address)) {
            showError(target, options);
            return;
        }
        final String url = address;
        // Bound to the context's main looper, so the posted result always runs on the UI thread,
        // whatever thread called into.
        final Handler mainHandler = new Handler(context.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // URL.openStream reads http, https and file addresses alike. try-with-resources
                // closes the stream even when decoding or scaling throws.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null rather than throwing on data it cannot decode.
                    // That null skips scaling and the transform and leads to the error image.
                    bitmap = BitmapFactory.decodeStream(in);
                    // Scales only when both sides are positive: resize(64, 0) keeps the decoded
                    // size. Scaling goes to the exact size given, ignoring aspect ratio.
                    if (bitmap != null && options.getWidth() > 0 && options.getHeight() > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, options.getWidth(), options.getHeight(), true);
                    }
                    // The transform runs after scaling, so a circle crop of a 64x64 result gives a
                    // 64-pixel circle.
                    if (bitmap != null && options.getTransform() != null) {
                        bitmap = options.getTransform().transform(bitmap);
                    }
                } catch (Exception e) {
                    // Any exception from opening, decoding, scaling or transforming becomes a null
                    // result, so the view still gets the error image.
                    e.printStackTrace();
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            target.setImageBitmap(result);
                        } else {
                            showError(target, options);
                        }
                    }
                });
            }
        });
    }

    /**
     * Leaves the view as it is when the error resource id is 0, which means unset.
     */
    private static void showError(ImageView target, ImageConfig options) {
        if (options.getErrorResId() != 0) {
            target.setImageResource(options.getErrorResId());
        }
    }
}

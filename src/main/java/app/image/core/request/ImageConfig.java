/*
 * A mutable options object that ImageLoader reads. Each setter stores one value and returns this
 * so calls chain, and build returns the same instance. A zero resource id or size means the option
 * is unset, and a null transform means none.
 */
package app.image.core.request;

import app.session.core.util.ImageTransform;

/**
 * How ImageLoader shows an image: placeholder and error images, target size and transform.
 */
public class ImageConfig {
    private int placeholderResId;
    private int errorResId;
    /**
     * Width and height are in pixels. ImageLoader resizes only when both are above zero.
     */
    private int width;
    private int height;
    private ImageTransform transform;

    public ImageConfig build() {
        return this;
    }

    public ImageConfig placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageConfig error(int resId) {
        errorResId = resId;
        return this;
    }

    public ImageConfig resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageConfig transform(ImageTransform transform) {
        this.transform = transform;
        return this;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageTransform getTransform() {
        return transform;
    }
}

/*
 * Crops a bitmap to the largest centred circle that fits inside it. The result is a new square
 * ARGB_8888 bitmap whose corners stay transparent, and the source is only read.
 */
package app.session.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a bitmap to a circle, the avatar style.
 */
public class ImageTransform {
    public ImageTransform(Context context) {
        // A circle crop needs nothing from the context.
    }

    public Bitmap transform(Bitmap source) {
        // The square side is the shorter side: a 100x80 source gives 80.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix centre = new Matrix();
        // Shifts the source so its centre lands on the square's centre. For 100x80 the shift is x
        // by -10 and y by 0.
        centre.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(centre);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        // Pixels outside the circle keep the transparent value that a new ARGB_8888 bitmap starts
        // with.
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        return output;
    }
}

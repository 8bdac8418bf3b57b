/*
 * Glide bitmap transformation that draws the source into a new ARGB_8888 bitmap masked to a
 * rounded rectangle. Without centerCrop the output keeps the source size and the target size is
 * ignored.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

// Rounds the image's corners by radius px; centerCrop first crops it to the target size
public class RadiusTransformation extends BitmapTransformation {

    private final int radius;

    private final boolean centerCrop;

    public RadiusTransformation(int radius, boolean centerCrop) {
        this.radius = radius;
        this.centerCrop = centerCrop;
    }

    @Override
    public Bitmap transform(Bitmap src, int outWidth, int outHeight) {
        int width = src.getWidth();
        int height = src.getHeight();
        Rect from = new Rect(0, 0, width, height);
        if (centerCrop && outWidth > 0 && outHeight > 0) {
            // The larger ratio makes the source cover the target. For example, 400x200 into
            // 100x100 gives scale max(0.25, 0.5) = 0.5, which yields a 200x200 crop at left 100,
            // top 0.
            float scale = Math.max(outWidth / (float) width, outHeight / (float) height);
            // min stops rounding from pushing the crop past the source edge.
            int cropWidth = Math.min(width, Math.round(outWidth / scale));
            int cropHeight = Math.min(height, Math.round(outHeight / scale));
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            from = new Rect(left, top, left + cropWidth, top + cropHeight);
            width = outWidth;
            height = outHeight;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The rounded rectangle is drawn first as the mask. SRC_IN then keeps bitmap pixels only
        // where that shape is opaque, so the corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, from, new Rect(0, 0, width, height), paint);
        return out;
    }
}

// Stand-in for Glide's BitmapTransformation (com.github.bumptech.glide:glide): a change applied to each decoded bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    /** Returns the bitmap to show for {@code src}, meant for a target of outWidth x outHeight pixels. */
    public abstract Bitmap transform(Bitmap src, int outWidth, int outHeight);
}

// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): loads a resource id or an http(s) image into an ImageView.
package com.bumptech.glide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder<TranscodeType> {

    private final Context context;
    private final Object model;
    private final RequestOptions options = new RequestOptions();
    private Priority priority = Priority.NORMAL;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** An option the app sets on every load; it changes nothing in this loader. */
    public RequestBuilder<TranscodeType> ﺙلﺩج() {
        return this;
    }

    public RequestBuilder<TranscodeType> priority(Priority priority) {
        this.priority = priority == null ? Priority.NORMAL : priority;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    /**
     * Shows the model in {@code view}: a drawable id at once; an http(s) URL fetched and decoded on a loader thread,
     * then set on the main thread unless the view has since been given another request. Anything else, or a failed
     * fetch, shows the placeholder if one is set.
     */
    public void into(final ImageView view) {
        // Off the main thread the call is posted to the main looper. Glide instead throws
        // IllegalArgumentException when into is called from another thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Glide.MAIN.post(() -> into(view));
            return;
        }
        // Overwrites the view's plain tag, which the app may also use. Glide keeps its request
        // under a keyed tag.
        view.setTag(this);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        final String url = model == null ? "" : model.toString();
        // Only http and https are fetched here. File paths, content URIs and the other models
        // Glide accepts show the placeholder.
        if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
            showPlaceholder(view);
            return;
        }
        int width = Target.SIZE_ORIGINAL;
        int height = Target.SIZE_ORIGINAL;
        if (options.isOverrideSet()) {
            if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
                width = options.getOverrideWidth();
                height = options.getOverrideHeight();
            }
        } else if (view.getWidth() > 0 && view.getHeight() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        final int targetWidth = width;
        final int targetHeight = height;
        final boolean centerCrop = options.isCenterCrop();
        final boolean useCache = !options.isSkipMemoryCache();
        final BitmapTransformation transformation = options.getTransformation();
        final String key = url + '|' + targetWidth + 'x' + targetHeight + '|' + centerCrop;

        Bitmap cached = useCache ? Glide.MEMORY.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(transform(transformation, cached));
            return;
        }
        showPlaceholder(view);
        Glide.submit(priority, () -> {
            Bitmap result;
            try {
                Bitmap decoded = decode(fetch(url), targetWidth, targetHeight, centerCrop);
                if (decoded != null && useCache) {
                    Glide.MEMORY.put(key, decoded);
                }
                result = decoded == null ? null : transform(transformation, decoded);
            } catch (Exception | OutOfMemoryError e) {
                result = null;
            }
            final Bitmap bitmap = result;
            Glide.MAIN.post(() -> {
                // A superseded request still downloads and decodes in full and is only dropped at
                // this point. Glide clears the view's previous request as soon as a new one
                // starts.
                if (view.getTag() != this) {
                    return;
                }
                if (bitmap == null) {
                    showPlaceholder(view);
                } else {
                    show(view, bitmap);
                }
            });
        });
    }

    private void showPlaceholder(ImageView view) {
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        view.setImageDrawable(drawable);
        // Fades in by default. Glide 4 shows the image with no transition unless one is requested.
        if (!options.isDontAnimate()) {
            ObjectAnimator.ofInt(drawable, "alpha", 0, 255).setDuration(200).start();
        }
    }

    private static Bitmap transform(BitmapTransformation transformation, Bitmap bitmap) {
        if (transformation == null) {
            return bitmap;
        }
        Bitmap out = transformation.transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
        return out == null ? bitmap : out;
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes to the target size: centre-cropped to it, else scaled down to fit inside it. */
    private static Bitmap decode(byte[] data, int width, int height, boolean centerCrop) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        if (width != Target.SIZE_ORIGINAL) {
            while (bounds.outWidth / (decodeOptions.inSampleSize * 2) >= width
                    && bounds.outHeight / (decodeOptions.inSampleSize * 2) >= height) {
                decodeOptions.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null || width == Target.SIZE_ORIGINAL) {
            return bitmap;
        }
        if (centerCrop) {
            return centerCrop(bitmap, width, height);
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}

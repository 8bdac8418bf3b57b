// Stand-in for Glide's RequestOptions (com.github.bumptech.glide:glide): the load options a request applies.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {

    private boolean centerCrop;
    private boolean dontAnimate;
    private int placeholderId;
    private boolean skipMemoryCache;
    private int overrideWidth;
    private int overrideHeight;
    private boolean overrideSet;
    private BitmapTransformation transformation;

    public RequestOptions() {
    }

    public static RequestOptions bitmapTransform(BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    /** Centre-crop the image to the target size. */
    public RequestOptions centerCrop() {
        // Kept apart from the transformation, so centerCrop and bitmapTransform both apply. In
        // Glide each one sets the transformation, and the later one replaces the earlier.
        centerCrop = true;
        return this;
    }

    /** Show the image without the fade-in. */
    public RequestOptions dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /** Drawable resource shown while loading and when the load fails. */
    public RequestOptions placeholder(int drawableId) {
        placeholderId = drawableId;
        return this;
    }

    /** true: neither read nor fill the memory cache. */
    public RequestOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        overrideSet = true;
        return this;
    }

    /** Copies every option {@code other} sets onto these options. */
    public RequestOptions apply(RequestOptions other) {
        if (other == null) {
            return this;
        }
        centerCrop |= other.centerCrop;
        dontAnimate |= other.dontAnimate;
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        // A later skipMemoryCache(false) cannot clear an earlier true. In Glide an option set
        // explicitly in the other options replaces this one's.
        skipMemoryCache |= other.skipMemoryCache;
        if (other.overrideSet) {
            override(other.overrideWidth, other.overrideHeight);
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return this;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isOverrideSet() {
        return overrideSet;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }
}

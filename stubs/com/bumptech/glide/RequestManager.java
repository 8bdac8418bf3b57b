// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide): starts a request for a model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A drawable resource id (Integer) or an http(s) URL (String). */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(context, model);
    }
}

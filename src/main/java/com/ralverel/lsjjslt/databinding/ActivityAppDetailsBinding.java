/*
 * Holds the views of activity_app_details: the LinearLayout root, back button, two cards, the
 * app's image, name, content and size texts, an info icon and text, the hot section, a
 * RecyclerView, a WebView, and the bottom card with its download button. Each view is looked up by
 * id once at construction. inflate and bind follow the same path as the other bindings: inflate
 * without attaching, optionally add the root, then cast and look up views.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_app_details.xml}, as the Android build generates it. */
public final class ActivityAppDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ImageView image;
    public final TextView name;
    public final TextView content;
    public final TextView size;
    public final ImageView infoImage;
    public final TextView info;
    public final LinearLayout hot;
    public final RecyclerView rv;
    public final WebView webview;
    public final MaterialCardView bottom;
    public final MaterialButton download;

    /**
     * Every lookup searches the whole root tree, so ids must be unique within the layout or the
     * first match wins.
     */
    private ActivityAppDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.size = rootView.findViewById(R.id.size);
        this.infoImage = rootView.findViewById(R.id.info_image);
        this.info = rootView.findViewById(R.id.info);
        this.hot = rootView.findViewById(R.id.hot);
        // The RecyclerView is exposed without an adapter or layout manager; the activity using
        // this binding must set both.
        this.rv = rootView.findViewById(R.id.rv);
        // The WebView is only found here; settings and content loading are left to the owning
        // activity.
        this.webview = rootView.findViewById(R.id.webview);
        this.bottom = rootView.findViewById(R.id.bottom);
        this.download = rootView.findViewById(R.id.download);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppDetailsBinding inflate(LayoutInflater inflater) {
        // Passes no parent and attach false, which is what BaseActivity's reflective
        // inflate(LayoutInflater) call reaches.
        return inflate(inflater, null, false);
    }

    public static ActivityAppDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Keeps attach false so the returned view is the layout's own root, whose type bind relies
        // on.
        View root = inflater.inflate(R.layout.activity_app_details, parent, false);
        if (attachToParent) {
            // Runs only on request, and requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppDetailsBinding bind(View rootView) {
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ActivityAppDetailsBinding((LinearLayout) rootView);
    }
}

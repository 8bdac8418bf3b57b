/*
 * Binds the music-play dialog layout's views, among them a Slider and a button, to public final
 * fields resolved once from the root ConstraintLayout. inflate builds the tree and calls bind,
 * which casts it and runs the private constructor. getRoot returns the root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/dialog_music_play.xml}, as the Android build generates it. */
public final class DialogMusicPlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * line is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View line;
    public final TextView title;
    public final TextView subTitle;
    public final Slider seekbar;
    public final MaterialButton button1;

    private DialogMusicPlayBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.line = rootView.findViewById(R.id.line);
        this.title = rootView.findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.sub_title);
        this.seekbar = rootView.findViewById(R.id.seekbar);
        this.button1 = rootView.findViewById(R.id.button1);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMusicPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with a parent but without attaching still takes layout params from that parent, so
     * the root is measured as it would be inside it.
     */
    public static DialogMusicPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_music_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMusicPlayBinding bind(View rootView) {
        return new DialogMusicPlayBinding((ConstraintLayout) rootView);
    }
}

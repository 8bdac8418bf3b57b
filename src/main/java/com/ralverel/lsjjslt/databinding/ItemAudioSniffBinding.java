/*
 * Inflates item_audio_sniff and holds its FrameLayout root with two TextViews, name and content,
 * which are looked up by id when bind constructs the binding.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_audio_sniff.xml}, as the Android build generates it. */
public final class ItemAudioSniffBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView name;
    public final TextView content;

    private ItemAudioSniffBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Lookups run once per binding, so callers write to these fields rather than searching the
        // tree again. A missing id leaves the field null.
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemAudioSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAudioSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching afterwards keeps one code path for both choices. With
        // attachToParent true and a null parent, the addView call throws.
        View root = inflater.inflate(R.layout.item_audio_sniff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAudioSniffBinding bind(View rootView) {
        return new ItemAudioSniffBinding((FrameLayout) rootView);
    }
}

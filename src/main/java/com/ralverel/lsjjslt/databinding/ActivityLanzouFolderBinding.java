/*
 * Binds the views of the activity_lanzou_folder layout, whose root is a LinearLayout, to public
 * final fields. This gives direct access to the SmartRefreshLayout, the list and the content text.
 * Construction happens only through inflate or bind, the private constructor does all the lookups,
 * and getRoot returns the root LinearLayout.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of {@code res/layout/activity_lanzou_folder.xml}, as the Android build generates it. */
public final class ActivityLanzouFolderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final MaterialCardView cardOne;
    public final MaterialCardView contentCard;
    public final TextView content;
    public final MaterialCardView cardTwo;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;

    /**
     * A missing id leaves the matching field null rather than failing here. Because the fields are
     * final, a binding keeps only the views of the tree it was built from.
     */
    private ActivityLanzouFolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.contentCard = rootView.findViewById(R.id.content_card);
        this.content = rootView.findViewById(R.id.content);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.srl = rootView.findViewById(R.id.srl);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLanzouFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it directly.
     */
    public static ActivityLanzouFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lanzou_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLanzouFolderBinding bind(View rootView) {
        // The cast fails with ClassCastException for any root other than a LinearLayout.
        return new ActivityLanzouFolderBinding((LinearLayout) rootView);
    }
}

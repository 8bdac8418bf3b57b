/*
 * Binds the fourth fragment layout's views to public final fields resolved once from the root
 * LinearLayout. These include three cards named one, two and three, plus four item cards each
 * paired with a name and a content TextView. inflate builds the tree and calls bind, which casts
 * it and runs the private constructor. getRoot returns the root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/fragment_four.xml}, as the Android build generates it. */
public final class FragmentFourBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final TextView name;
    public final TextView content;
    public final TextView size;
    public final MaterialCardView one;
    public final MaterialCardView two;
    public final MaterialCardView three;
    /**
     * Each item card has a matching name field and content field, for example itemTwo with twoName
     * and twoContent. They are separate lookups, so the text views are not reached through the
     * card.
     */
    public final MaterialCardView itemOne;
    public final TextView oneName;
    public final TextView oneContent;
    public final MaterialCardView itemTwo;
    public final TextView twoName;
    public final TextView twoContent;
    public final MaterialCardView itemThree;
    public final TextView threeName;
    public final TextView threeContent;
    public final MaterialCardView itemFour;
    public final TextView fourName;
    public final TextView fourContent;

    /**
     * All 23 lookups run once here, so their cost is paid at bind time and not on later access.
     * Each one searches the whole tree under the root, and an id absent from the layout leaves its
     * field null. findViewById returns the first match, so a repeated id would bind only one view.
     */
    private FragmentFourBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.size = rootView.findViewById(R.id.size);
        this.one = rootView.findViewById(R.id.one);
        this.two = rootView.findViewById(R.id.two);
        this.three = rootView.findViewById(R.id.three);
        this.itemOne = rootView.findViewById(R.id.item_one);
        this.oneName = rootView.findViewById(R.id.one_name);
        this.oneContent = rootView.findViewById(R.id.one_content);
        this.itemTwo = rootView.findViewById(R.id.item_two);
        this.twoName = rootView.findViewById(R.id.two_name);
        this.twoContent = rootView.findViewById(R.id.two_content);
        this.itemThree = rootView.findViewById(R.id.item_three);
        this.threeName = rootView.findViewById(R.id.three_name);
        this.threeContent = rootView.findViewById(R.id.three_content);
        this.itemFour = rootView.findViewById(R.id.item_four);
        this.fourName = rootView.findViewById(R.id.four_name);
        this.fourContent = rootView.findViewById(R.id.four_content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachment happens only through addView.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFourBinding bind(View rootView) {
        // Throws ClassCastException if the given view is not a LinearLayout.
        return new FragmentFourBinding((LinearLayout) rootView);
    }
}

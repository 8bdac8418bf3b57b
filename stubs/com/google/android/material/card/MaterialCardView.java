// Stand-in for Material's MaterialCardView (com.google.android.material:material): a FrameLayout card with a settable background colour.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike Material's card, app:cardCornerRadius, app:cardElevation and stroke attributes are
 * ignored by this stub.
 */
public class MaterialCardView extends FrameLayout {

    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Content is clipped to the card's shape (e.g. corners rounded by a shape background).
        setClipToOutline(true);
    }

    /** Fills the card with {@code color}, keeping the shape (corner radii) of a shape background already set. */
    public void setCardBackgroundColor(int color) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            shape.setColor(color);
            invalidate();
        } else {
            // With no shape background set, the new fill has square corners.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            setBackground(shape);
        }
    }
}

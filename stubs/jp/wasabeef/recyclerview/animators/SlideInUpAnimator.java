// Stand-in for recyclerview-animators' SlideInUpAnimator (jp.wasabeef:recyclerview-animators): inserted rows slide up into place.
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class SlideInUpAnimator extends DefaultItemAnimator {

    public SlideInUpAnimator() {
    }

    /** Starts the row one row-height lower and transparent, then moves it up while it fades in. */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        // Falls back to a tenth of the screen height before layout, whereas the library always
        // slides by the row height.
        float distance = view.getHeight() > 0 ? view.getHeight()
                : view.getResources().getDisplayMetrics().heightPixels / 10f;
        view.setTranslationY(distance);
        view.setAlpha(0f);
        view.animate()
                .translationY(0f)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(getAddDuration())
                .start();
        return true;
    }
}

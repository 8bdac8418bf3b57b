// Stand-in for AndroidX DefaultItemAnimator (androidx.recyclerview:recyclerview): fades newly inserted rows in; binding never waits for it.
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Only additions animate here; AndroidX also animates removes, moves, changes.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    public DefaultItemAnimator() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(getAddDuration()).start();
        return true;
    }
}

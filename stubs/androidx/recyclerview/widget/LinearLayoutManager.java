// Stand-in for AndroidX LinearLayoutManager (androidx.recyclerview:recyclerview): rows one under another in a single column.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * No horizontal orientation, unlike AndroidX.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}

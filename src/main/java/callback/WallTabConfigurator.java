/*
 * Tab configuration strategy for a TabLayoutMediator. It forwards each tab and its position,
 * together with the held activity, to SearchActivity.applyWallTabTitle, which sets the tab's
 * title.
 */
package callback;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.lsjjslt.SearchActivity;

public final class WallTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchActivity activity;

    public WallTabConfigurator(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        SearchActivity.applyWallTabTitle(activity, tab, position);
    }
}

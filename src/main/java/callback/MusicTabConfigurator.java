/*
 * Tab configuration strategy for a TabLayoutMediator. It forwards each tab and its position,
 * together with the held activity, to SearchActivity.applyMusicTabTitle, which sets the tab's
 * title.
 */
package callback;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.lsjjslt.SearchActivity;

public final class MusicTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchActivity activity;

    public MusicTabConfigurator(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        SearchActivity.applyMusicTabTitle(activity, tab, position);
    }
}

/*
 * Routes a pull-to-refresh event to one of two fragments. The constructor that was used decides
 * which fragment and binding pair is set and which pair stays null, and onRefresh picks its branch
 * from that.
 */
package refresh;

import androidx.annotation.NonNull;

import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;
import com.ralverel.lsjjslt.fragment.HlxSqAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {
    public final int n;
    public final AppListFragment appListFragment;
    public final FragmentAppListBinding appListBinding;
    public final HlxSqAppFragment hlxSqAppFragment;
    public final FragmentMusicTwoBinding musicTwoBinding;

    public RefreshListener(AppListFragment fragment, FragmentAppListBinding binding, int n) {
        this.n = n;
        this.appListFragment = fragment;
        this.appListBinding = binding;
        this.hlxSqAppFragment = null;
        this.musicTwoBinding = null;
    }

    public RefreshListener(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.n = 0;
        this.appListFragment = null;
        this.appListBinding = null;
        this.hlxSqAppFragment = fragment;
        this.musicTwoBinding = binding;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A non-null appListFragment means the first constructor ran; otherwise the second one
        // did, so hlxSqAppFragment and musicTwoBinding are the fields that were set.
        if (appListFragment != null) {
            // The binding's own srl layout is passed on, not the refreshLayout argument the event
            // delivered.
            AppListFragment.callLoadInBackground(appListFragment, appListBinding, appListBinding.srl);
        } else {
            HlxSqAppFragment.refresh(hlxSqAppFragment, musicTwoBinding, musicTwoBinding.srl);
        }
    }
}

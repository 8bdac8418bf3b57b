/*
 * Load-more listener for the app list. Each event from the refresh layout is passed to
 * AppListFragment.callLoadNextPage together with the stored fragment and binding, so the fragment
 * can fetch its next page and finish the layout it was handed.
 */
package tasks;

import androidx.annotation.NonNull;

import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final int n;
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public LoadMoreListener(int n, AppListFragment fragment, FragmentAppListBinding binding) {
        this.n = n;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        AppListFragment.callLoadNextPage(fragment, binding, refreshLayout);
    }
}

/*
 * Forwards the refresh layout's load-more event to HlxAppFragment.loadMore. It passes along the
 * fragment and view binding captured at construction plus the layout that fired, so the fragment's
 * static helper does the paging and can finish that layout.
 */
package loadmore;

import androidx.annotation.NonNull;

import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;
import com.ralverel.lsjjslt.fragment.HlxAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final HlxAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public LoadMoreListener(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        HlxAppFragment.loadMore(fragment, binding, refreshLayout);
    }
}

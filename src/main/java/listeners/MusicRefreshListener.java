/*
 * Pull-to-refresh listener for MusicTwoFragment. On a refresh it calls
 * MusicTwoFragment.refreshData with the fragment, its binding and the binding's own srl.
 */
package listeners;

import androidx.annotation.NonNull;

import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;
import com.ralverel.lsjjslt.fragment.MusicTwoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class MusicRefreshListener implements OnRefreshListener {
    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicRefreshListener(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The RefreshLayout passed in is not used; binding.srl is passed instead.
        MusicTwoFragment.refreshData(fragment, binding, binding.srl);
    }
}

// Stand-in for SmartRefreshLayout's RefreshLayout (io.github.scwang90:refresh-layout-kernel): the refresh container's API.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * SmartRefreshLayout's RefreshLayout has many more methods, such as setEnableLoadMore and
 * finishLoadMoreWithNoMoreData.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh; false if one (or a load more) is already running. */
    boolean autoRefresh();

    /** Starts a refresh after {@code delayed} ms; false if one (or a load more) is already running. */
    boolean autoRefresh(int delayed);

    /** Starts a load more; false if a refresh or load more is already running. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);
}

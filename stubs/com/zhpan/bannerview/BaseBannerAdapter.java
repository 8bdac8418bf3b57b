// Stand-in for BannerViewPager's BaseBannerAdapter (com.github.zhpanvip:bannerviewpager): says which layout a page uses and fills it.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Unlike the library class, which is a RecyclerView adapter, this stub only inflates and binds
 * single pages.
 */
public abstract class BaseBannerAdapter<T> {

    /** Fills page {@code position} of {@code pageSize} pages with {@code data}. */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    /** The layout resource of a page. */
    protected abstract int getLayoutId(int viewType);

    /** Inflates and binds the page for {@code position}. */
    BaseViewHolder<T> createPage(ViewGroup parent, T data, int position, int pageSize) {
        BaseViewHolder<T> holder = new BaseViewHolder<>(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(0), parent, false));
        bindData(holder, data, position, pageSize);
        return holder;
    }
}

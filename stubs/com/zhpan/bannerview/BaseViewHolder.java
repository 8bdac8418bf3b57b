// Stand-in for BannerViewPager's BaseViewHolder (com.github.zhpanvip:bannerviewpager): one banner page's views, looked up once.
package com.zhpan.bannerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    public void setImageResource(int viewId, int resId) {
        View view = findViewById(viewId);
        // A missing or non-ImageView id is silently ignored here, whereas the library casts
        // directly and would throw.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }
}

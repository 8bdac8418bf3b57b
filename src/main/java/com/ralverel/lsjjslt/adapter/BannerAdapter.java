package com.ralverel.lsjjslt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lsjlsj.lsjrjkluluse666.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import bean.BannerBean;

/**
 * Banner pages for the bannerview library. Each page inflates item_banner, and Glide loads the
 * bean's image into its ImageView; title and link are not used here.
 */
public class BannerAdapter extends BaseBannerAdapter<BannerBean> {

    @Override
    public void bindData(BaseViewHolder<BannerBean> holder, BannerBean data, int position, int pageSize) {
        ImageView image = holder.findViewById(R.id.image);
        Glide.with(image.getContext())
                .load(data.image)
                .into(image);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }
}

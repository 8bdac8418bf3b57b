/*
 * Binds wallpaper rows to image cells. Every row inflates ItemImageBinding, and Glide loads the
 * row field keyed by WallFragment.stringDecrypt into it at immediate priority, with a
 * RadiusTransformation built through TransformationFactory.
 */
package com.ralverel.lsjjslt.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemImageBinding;
import com.ralverel.lsjjslt.fragment.WallFragment;

import java.util.ArrayList;
import java.util.HashMap;

import transform.RadiusTransformation;
import transform.TransformationFactory;

// One wallpaper image per grid cell.
public class WallOneAdapter extends BaseAdapter<HashMap<String, Object>> {
    public WallOneAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position makes every row its own view type, so RecyclerView never hands a
        // holder from one position to another and creates a holder per row.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> list) {
        ItemImageBinding binding = (ItemImageBinding) viewBinding;
        // Uses the context that BaseAdapter stores in onCreateViewHolder, which always runs before
        // a holder is bound.
        Glide.with(context)
                .load(String.valueOf(data.get(WallFragment.stringDecrypt("", 0x2A))))
                .ﺙلﺩج()
                .priority(Priority.IMMEDIATE)
                .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                .into(binding.image);
    }
}

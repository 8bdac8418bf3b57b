/*
 * Keeps the sniffed rows in listmap and shows them through an ImageSniffAdapter; subclasses change
 * only the adapter. add() may run before the view exists, and the row then waits in listmap until
 * onInitView builds an adapter over that same list.
 */
package com.ralverel.lsjjslt.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.lsjjslt.adapter.ImageSniffAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

// Lists the resources SniffWebFragment sniffs into this page.
public class SniffImageFragment extends BaseFragment<FragmentSniffBinding> {
    /**
     * Handed by reference to the adapter, so rows added here are the rows it shows.
     */
    public final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    public void add(HashMap<String, Object> item) {
        listmap.add(item);
        // binding is null before the view is built; the adapter made later reads the whole list,
        // so no notify is needed then.
        if (binding != null) {
            RecyclerView.Adapter adapter = binding.rv.getAdapter();
            if (adapter != null) {
                // The new row is always last; e.g. after the fourth add the inserted position is
                // 3.
                adapter.notifyItemInserted(listmap.size() - 1);
            }
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        binding.rv.setAdapter(new ImageSniffAdapter(listmap));
    }

    @Override
    public void lazyLoad() {
    }
}

package androidx.constraintlayout.core.state;

import android.view.View;

import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

import listener.ItemClickListener;

public final class ufeafufeb5u62aufedd_2 implements BaseAdapter.OnItemClickListener {
    public final int n;

    public ufeafufeb5u62aufedd_2(int n) {
        this.n = n;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        ItemClickListener.openBrowser(view, item);
    }
}

/*
 * Base fragment that inflates the subclass's binding by reflection, calls onInitView, and defers
 * lazyLoad until the page is both resumed and visible. onResume and onHiddenChanged both lead into
 * load(), which runs lazyLoad at most once per created view. onCreateView resets the flag, so a
 * recreated view loads again.
 */
package com.ralverel.lsjjslt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;

    public FragmentActivity context;

    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so context
        // is never null after this line.
        context = requireActivity();
        try {
            binding = (T) BaseActivity.bindingClass(getClass(), BaseFragment.class)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Reset per view creation, so a fragment returning from the back stack with a new view
        // runs lazyLoad again.
        loaded = false;
        onInitView(savedInstanceState, binding, context);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden with a hide transaction skips loading until it is shown.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page shown while not resumed waits for onResume to load.
        if (!hidden && isResumed()) {
            load();
        }
    }

    // lazyLoad runs once, the first time the page shows
    private void load() {
        // The null check stops a resume or show event that arrives before onCreateView from
        // consuming the one-time load.
        if (!loaded && binding != null) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(Bundle savedInstanceState, T binding, FragmentActivity context);

    public abstract void lazyLoad();
}

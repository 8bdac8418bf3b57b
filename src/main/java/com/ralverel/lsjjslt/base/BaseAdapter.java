/*
 * Generic RecyclerView adapter base. Subclasses name a ViewBinding class per view type and bind
 * it, while this class inflates that binding by reflection, wraps it in a ViewHolder and wires row
 * taps to a single OnItemClickListener. context is set from the parent in onCreateViewHolder, so
 * it is null until the first holder exists. Clicks hand the row to the listener as a HashMap, so
 * clickable rows must be maps.
 */
package com.ralverel.lsjjslt.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    public ArrayList<T> data;

    public Context context;

    private OnItemClickListener onItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        // Null becomes an empty list; any other list is kept by reference, so a caller's later
        // changes show after a notify call.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getItemViewType(int position, T item) {
        return 0;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int viewType, int position, ArrayList<T> data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Supplies the row with its position so subclasses can pick a type from either.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        try {
            // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with
            // attach false, because RecyclerView attaches item views itself.
            ViewBinding binding = (ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindView(holder.binding, data.get(position), getItemViewType(position), position, data);
        // The click handler is set again on every bind and reads the position when tapped, so a
        // row that moved since binding reports its current index.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // A removed row (NO_POSITION, -1) or an index past a shrunk list is ignored instead of
            // throwing.
            if (onItemClickListener != null && pos >= 0 && pos < data.size()) {
                // The cast is unchecked; a row that is not a HashMap throws ClassCastException at
                // this call.
                onItemClickListener.onItemClick(view, (HashMap<String, Object>) data.get(pos), pos);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HashMap<String, Object> item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

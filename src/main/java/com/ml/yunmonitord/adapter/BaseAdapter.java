/*
 * Supplies the RecyclerView plumbing shared by the list adapters. The row count comes from data,
 * and each holder is made by SmipleViewHolder.getHolder from the subclass's getLayoutId. Binding
 * fans out to three empty hooks in a fixed order. setData points all three list fields at the same
 * list and refreshes the whole view.
 */
package com.ml.yunmonitord.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of T with a listener of type L. Subclasses give the row layout
 * and fill a row in one of the bind hooks, all of which run for every row.
 */
public abstract class BaseAdapter<T, L> extends RecyclerView.Adapter<SmipleViewHolder> {
    // One list and one listener, under each of the names the subclasses read.
    protected List<T> data;
    protected List<T> list;
    protected List<T> dataList;
    protected L listener;
    protected L itemClickListener;

    public abstract int getLayoutId(int viewType);

    public void setData(List<T> data) {
        this.data = data;
        this.list = data;
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return data;
    }

    public void setListener(L listener) {
        this.listener = listener;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public SmipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed to getLayoutId, so a subclass with several row kinds can pick a
        // different layout per kind.
        return SmipleViewHolder.getHolder(parent.getContext(), parent, getLayoutId(viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SmipleViewHolder holder, int position) {
        // bindItem runs first, so a later hook can override what it set on the same views.
        bindItem(holder, position);
        bindItemView(holder, position);
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list instead of a failure.
        return data == null ? 0 : data.size();
    }

    protected void bindItem(SmipleViewHolder holder, int position) {
    }

    protected void bindItemView(SmipleViewHolder holder, int position) {
    }

    protected void bindView(SmipleViewHolder holder, int position) {
    }
}

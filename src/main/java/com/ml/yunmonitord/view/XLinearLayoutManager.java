/*
 * Linear layout manager whose only change is in onLayoutChildren: an IndexOutOfBoundsException
 * from the parent's layout pass is logged and swallowed.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that survives a list changed under a running layout: the stale layout
 * pass is dropped instead of crashing, and the next pass lays out the new data.
 */
public class XLinearLayoutManager extends LinearLayoutManager {
    public static final String TAG = "XLinearLayoutManager";

    public XLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
